/*
 * Binds AnalyzeAnimationActivity's Lottie view and status text from a given root, and clears both
 * fields in unbind. findRequiredView or castView throws if an id is missing or a view has the
 * wrong type.
 */
package com.lorvezo.khp.act;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvezo.khp.R;

public class AnalyzeAnimationActivity_ViewBinding implements Unbinder {
  public AnalyzeAnimationActivity target;

  public AnalyzeAnimationActivity_ViewBinding(AnalyzeAnimationActivity activity, View view) {
    this.target = activity;
    activity.analyzeAnimation = Utils.castView(Utils.findRequiredView(view, R.id.analyzeAnimation,
        "field 'analyzeAnimation'"), R.id.analyzeAnimation, "field 'analyzeAnimation'", LottieAnimationView.class);
    activity.analyzeStatus = Utils.castView(Utils.findRequiredView(view, R.id.analyzeStatus, "field 'analyzeStatus'"),
        R.id.analyzeStatus, "field 'analyzeStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AnalyzeAnimationActivity activity = this.target;
    // A second call to unbind throws, because target is already null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    activity.analyzeAnimation = null;
    activity.analyzeStatus = null;
  }
}
