/*
 * Binds LocationAnimationActivity's Lottie view and toolbar from a given root. findRequiredView or
 * castView throws if an id is missing or a view's type differs. unbind sets both fields to null
 * and throws on a second call, because the first call clears target.
 */
package com.lorvezo.khp.act;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvezo.khp.R;

public class LocationAnimationActivity_ViewBinding implements Unbinder {
  public LocationAnimationActivity target;

  public LocationAnimationActivity_ViewBinding(LocationAnimationActivity activity, View view) {
    this.target = activity;
    activity.locationAnimation = Utils.castView(Utils.findRequiredView(view, R.id.locationAnimation,
        "field 'locationAnimation'"), R.id.locationAnimation, "field 'locationAnimation'", LottieAnimationView.class);
    activity.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar,
        "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LocationAnimationActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    activity.locationAnimation = null;
    activity.toolbar = null;
  }
}
