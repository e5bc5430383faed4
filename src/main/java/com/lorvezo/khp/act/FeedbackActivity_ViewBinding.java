/*
 * Binds FeedbackActivity's toolbar, radio group, three options, send button and text field from a
 * given root, and sets them back to null in unbind. Each lookup goes through findRequiredView and
 * castView, which throw, naming the field, when the id is missing or the view is of another type.
 * No click handlers are wired here; FeedbackActivity sets its own listeners in initData.
 */
package com.lorvezo.khp.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvezo.khp.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity activity, View view) {
    this.target = activity;
    activity.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar,
        "field 'toolbar'", Toolbar.class);
    activity.group = Utils.castView(Utils.findRequiredView(view, R.id.group, "field 'group'"), R.id.group,
        "field 'group'", RadioGroup.class);
    activity.connection = Utils.castView(Utils.findRequiredView(view, R.id.connection, "field 'connection'"),
        R.id.connection, "field 'connection'", RadioButton.class);
    activity.speed = Utils.castView(Utils.findRequiredView(view, R.id.speed, "field 'speed'"), R.id.speed,
        "field 'speed'", RadioButton.class);
    activity.others = Utils.castView(Utils.findRequiredView(view, R.id.others, "field 'others'"), R.id.others,
        "field 'others'", RadioButton.class);
    activity.sent = Utils.castView(Utils.findRequiredView(view, R.id.sent, "field 'sent'"), R.id.sent,
        "field 'sent'", Button.class);
    activity.content = Utils.castView(Utils.findRequiredView(view, R.id.content, "field 'content'"), R.id.content,
        "field 'content'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity activity = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    activity.toolbar = null;
    activity.group = null;
    activity.connection = null;
    activity.speed = null;
    activity.others = null;
    activity.sent = null;
    activity.content = null;
  }
}
