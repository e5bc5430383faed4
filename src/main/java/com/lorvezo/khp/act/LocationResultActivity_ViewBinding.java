/*
 * Connects LocationResultActivity to its layout. The constructor finds each required view in
 * source by id, casts it to the field's type and stores it on the activity, then routes refresh
 * button clicks to the activity's onClick. unbind reverses this by nulling the activity's view
 * fields and removing the click listener, and it may run only once per binding.
 */
package com.lorvezo.khp.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.lorvezo.khp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocationResultActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks this binding as already released.
     */
    public LocationResultActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    public View refreshBtnView;

    public LocationResultActivity_ViewBinding(final LocationResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing in source, and castView throws when the
        // view is not of the given class. The quoted text names the field in that error.
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = Utils.castView(Utils.findRequiredView(source, R.id.nativeAdView, "field 'adView'"), R.id.nativeAdView, "field 'adView'", FrameLayout.class);
        target.showIp = Utils.castView(Utils.findRequiredView(source, R.id.showIp, "field 'showIp'"), R.id.showIp, "field 'showIp'", TextView.class);
        target.showProvider = Utils.castView(Utils.findRequiredView(source, R.id.showProvider, "field 'showProvider'"), R.id.showProvider, "field 'showProvider'", TextView.class);
        target.showCountry = Utils.castView(Utils.findRequiredView(source, R.id.showCountry, "field 'showCountry'"), R.id.showCountry, "field 'showCountry'", TextView.class);
        target.showArea = Utils.castView(Utils.findRequiredView(source, R.id.showArea, "field 'showArea'"), R.id.showArea, "field 'showArea'", TextView.class);
        target.showCity = Utils.castView(Utils.findRequiredView(source, R.id.showCity, "field 'showCity'"), R.id.showCity, "field 'showCity'", TextView.class);
        target.showLatitude = Utils.castView(Utils.findRequiredView(source, R.id.showLatitude, "field 'showLatitude'"), R.id.showLatitude, "field 'showLatitude'", TextView.class);
        target.showLongitude = Utils.castView(Utils.findRequiredView(source, R.id.showLongitude, "field 'showLongitude'"), R.id.showLongitude, "field 'showLongitude'", TextView.class);
        view = Utils.findRequiredView(source, R.id.refreshBtn, "method 'onClick'");
        refreshBtnView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a fast double tap starts one refresh, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LocationResultActivity target = this.target;
        // A second unbind fails here instead of writing to fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.adView = null;
        target.showIp = null;
        target.showProvider = null;
        target.showCountry = null;
        target.showArea = null;
        target.showCity = null;
        target.showLatitude = null;
        target.showLongitude = null;

        // Removing the listener stops the button from keeping the anonymous listener and the
        // target it captured.
        refreshBtnView.setOnClickListener(null);
        refreshBtnView = null;
    }
}
