/*
 * Binds SpeedAnimationActivity's Lottie view from the given root on construction and clears it on
 * unbind; a missing or wrongly typed speedAnimation view fails at binding, and a second unbind
 * throws.
 */
package com.lorvezo.khp.act;

import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvezo.khp.R;

import butterknife.internal.Utils;

public class SpeedAnimationActivity_ViewBinding implements Unbinder {
    public SpeedAnimationActivity target;

    public SpeedAnimationActivity_ViewBinding(SpeedAnimationActivity speedAnimationActivity, View view) {
        this.target = speedAnimationActivity;
        speedAnimationActivity.speedAnimation = Utils.castView(Utils.findRequiredView(view, R.id.speedAnimation, "field 'speedAnimation'"), R.id.speedAnimation, "field 'speedAnimation'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        SpeedAnimationActivity speedAnimationActivity = this.target;
        if (speedAnimationActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its field so that a later unbind sees null and throws.
        this.target = null;
        speedAnimationActivity.speedAnimation = null;
    }
}
