/*
 * Binds LocationFragment's ad slot and find-IP button from its layout and sends button clicks to
 * LocationFragment.onClick. unbind reverses this and may run only once.
 */
package com.lorvezo.khp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvezo.khp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocationFragment_ViewBinding implements Unbinder {
    public LocationFragment locationFragment;
    /**
     * Kept so that unbind can remove the listener after the fragment's findIpBtn field has been
     * set to null.
     */
    public View findIpBtnView;

    public LocationFragment_ViewBinding(final LocationFragment locationFragment, View view) {
        this.locationFragment = locationFragment;

        // Throws at bind time, naming the field in the message, if nativeAdView is missing or is
        // not a FrameLayout.
        View target = Utils.findRequiredView(view, R.id.nativeAdView, "field 'nativeAdLayout'");
        locationFragment.nativeAdLayout = Utils.castView(target, R.id.nativeAdView, "field 'nativeAdLayout'", FrameLayout.class);
        target = Utils.findRequiredView(view, R.id.findIpBtn, "field 'findIpBtn' and method 'onClick'");
        locationFragment.findIpBtn = Utils.castView(target, R.id.findIpBtn, "field 'findIpBtn'", TextView.class);
        findIpBtnView = target;
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                locationFragment.onClick(view);
            }
        });
    }


    @Override
    public void unbind() {
        LocationFragment locationFragment = this.locationFragment;
        // A second unbind throws here, which is why LocationFragment nulls its unbinder after the
        // first call.
        if (locationFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.locationFragment = null;
        locationFragment.nativeAdLayout = null;
        locationFragment.findIpBtn = null;
        findIpBtnView.setOnClickListener(null);
        findIpBtnView = null;
    }
}
