/*
 * Binds SpeedResultActivity's two speed labels and its ad container from the given root, and wires
 * the back button to the activity's onClick; unbind clears the fields and detaches that listener.
 * A required view that is missing or of the wrong type fails during construction, and unbinding
 * twice throws.
 */
package com.lorvezo.khp.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvezo.khp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpeedResultActivity_ViewBinding implements Unbinder {
    public SpeedResultActivity target;

    public View backView;

    public SpeedResultActivity_ViewBinding(final SpeedResultActivity speedResultActivity, View view) {
        this.target = speedResultActivity;
        speedResultActivity.uploadSpeed = Utils.castView(Utils.findRequiredView(view, R.id.uploadSpeed, "field 'uploadSpeed'"), R.id.uploadSpeed, "field 'uploadSpeed'", TextView.class);
        speedResultActivity.downSpeed = Utils.castView(Utils.findRequiredView(view, R.id.downSpeed, "field 'downSpeed'"), R.id.downSpeed, "field 'downSpeed'", TextView.class);
        speedResultActivity.adView = Utils.castView(Utils.findRequiredView(view, R.id.adView, "field 'adView'"), R.id.adView, "field 'adView'", FrameLayout.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.backBtn, "method 'onClick'");
        // The back view is kept so unbind can remove its listener.
        this.backView = findRequiredView;
        // Debounced, so a second tap before the first is handled is dropped; the rest reach
        // onClick, where backBtn sets the speed test flag and finishes.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                speedResultActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SpeedResultActivity speedResultActivity = this.target;
        if (speedResultActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        speedResultActivity.uploadSpeed = null;
        speedResultActivity.downSpeed = null;
        speedResultActivity.adView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
