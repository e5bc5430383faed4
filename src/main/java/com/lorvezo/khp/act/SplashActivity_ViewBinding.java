/*
 * Connects a SplashActivity's views to its fields and click handling, and later releases them. The
 * constructor looks up each required view in the source hierarchy, puts three of them into the
 * activity's fields, and routes clicks on three other views to the activity's single onClick
 * method. unbind then clears those fields and listeners, and may run only once after construction.
 */
package com.lorvezo.khp.act;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvezo.khp.R;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; it is null after unbind.
     */
    public SplashActivity target;
    /**
     * The three clickable views are held here so unbind can detach their listeners.
     */
    public View confirmLayoutView;
    public View closeView;
    public View confirmView;

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is absent, and castView
        // fails if the view is not the stated type.
        target.privacyLayout = Utils.castView(Utils.findRequiredView(source, R.id.privacyLayout, "field 'privacyLayout'"), R.id.privacyLayout, "field 'privacyLayout'", RelativeLayout.class);
        target.animationView = Utils.castView(Utils.findRequiredView(source, R.id.animationView, "field 'animationView'"), R.id.animationView, "field 'animationView'", LottieAnimationView.class);
        target.animationView2 = Utils.castView(Utils.findRequiredView(source, R.id.animationView2, "field 'animationView2'"), R.id.animationView2, "field 'animationView2'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.confirmLayout, "method 'onClick'");
        confirmLayoutView = view;
        // Clicks pass through a debouncing listener, so rapid repeated taps are dropped; onClick
        // must tell the three views apart by v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SplashActivity bound = target;
        // A second call finds target already null and throws.
        if (bound == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        bound.privacyLayout = null;
        bound.animationView = null;
        bound.animationView2 = null;
        // Removing each listener stops the views from referencing the activity after unbind.
        confirmLayoutView.setOnClickListener(null);
        confirmLayoutView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
