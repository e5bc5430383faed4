/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it to the type of the matching fragment field and stores it there, and sends clicks on
 * five views to HomeFragment.onClick. Those five clickable views are also kept in this object's
 * own fields, because unbind needs them to detach the listeners after the fragment's fields have
 * been cleared. The expected sequence is one construction per layout followed by exactly one
 * unbind; a second unbind throws.
 */
package com.lorvezo.khp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvezo.khp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to mark the bindings as
     * already cleared.
     */
    public HomeFragment homeFragment;
    public View connectBtnView;
    public View firstGuideView;
    public View closeGuideView;
    public View connectViewTarget;
    public View currentProxyView;

    public HomeFragment_ViewBinding(final HomeFragment homeFragment, View view) {
        this.homeFragment = homeFragment;

        // Utils.findRequiredView throws if the id is missing from the layout, and castView throws
        // if the view has another class. The quoted description goes into that error, so a missing
        // arrow fails here at bind time rather than later as a null field.
        View target = Utils.findRequiredView(view, R.id.arrow, "field 'arrow'");
        homeFragment.arrow = Utils.castView(target, R.id.arrow, "field 'arrow'", ImageView.class);
        target = Utils.findRequiredView(view, R.id.nationFlag, "field 'nationFlag'");
        homeFragment.nationFlag = Utils.castView(target, R.id.nationFlag, "field 'nationFlag'", ImageView.class);
        target = Utils.findRequiredView(view, R.id.proxyAlias, "field 'proxyAlias'");
        homeFragment.proxyAlias = Utils.castView(target, R.id.proxyAlias, "field 'proxyAlias'", TextView.class);
        target = Utils.findRequiredView(view, R.id.nativeAdView, "field 'nativeAdLayout'");
        homeFragment.nativeAdLayout = Utils.castView(target, R.id.nativeAdView, "field 'nativeAdLayout'", FrameLayout.class);
        target = Utils.findRequiredView(view, R.id.bannerAdview, "field 'bannerAdView'");
        homeFragment.bannerAdView = Utils.castView(target, R.id.bannerAdview, "field 'bannerAdView'", FrameLayout.class);
        target = Utils.findRequiredView(view, R.id.disconnectView, "field 'disconnectAnimationView'");
        homeFragment.disconnectAnimationView = Utils.castView(target, R.id.disconnectView, "field 'disconnectAnimationView'", LottieAnimationView.class);
        target = Utils.findRequiredView(view, R.id.connectingView, "field 'connectingAnimationView'");
        homeFragment.connectingAnimationView = Utils.castView(target, R.id.connectingView, "field 'connectingAnimationView'", LottieAnimationView.class);
        target = Utils.findRequiredView(view, R.id.connectedView, "field 'connectedAnimationView'");
        homeFragment.connectedAnimationView = Utils.castView(target, R.id.connectedView, "field 'connectedAnimationView'", LottieAnimationView.class);
        // connectBtn gets both a field and a listener, so the same view is stored twice: in
        // homeFragment.connectBtn and in connectBtnView.
        target = Utils.findRequiredView(view, R.id.connectBtn, "field 'connectBtn' and method 'onClick'");
        homeFragment.connectBtn = Utils.castView(target, R.id.connectBtn, "field 'connectBtn'", TextView.class);
        connectBtnView = target;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any view that uses it
        // until the re-enable step it posts to the main thread has run. Every listener here
        // forwards to the one onClick, which has to tell the views apart by id.
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                homeFragment.onClick(view);
            }
        });
        target = Utils.findRequiredView(view, R.id.firstGuideLayout, "field 'firstGuideLayout' and method 'onClick'");
        homeFragment.firstGuideLayout = Utils.castView(target, R.id.firstGuideLayout, "field 'firstGuideLayout'", RelativeLayout.class);
        firstGuideView = target;
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                homeFragment.onClick(view);
            }
        });
        target = Utils.findRequiredView(view, R.id.closeGuideBtn, "field 'closeGuideBtn' and method 'onClick'");
        homeFragment.closeGuideBtn = Utils.castView(target, R.id.closeGuideBtn, "field 'closeGuideBtn'", ImageView.class);
        closeGuideView = target;
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                homeFragment.onClick(view);
            }
        });
        // connectView and currentProxy have no fragment field. Only their listeners are bound, and
        // each View is kept solely so that unbind can remove its listener.
        target = Utils.findRequiredView(view, R.id.connectView, "method 'onClick'");
        connectViewTarget = target;
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                homeFragment.onClick(view);
            }
        });
        target = Utils.findRequiredView(view, R.id.currentProxy, "method 'onClick'");
        currentProxyView = target;
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                homeFragment.onClick(view);
            }
        });
    }


    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared to mark the bindings as done while the
        // fragment's fields can still be reached through the local.
        HomeFragment homeFragment = this.homeFragment;
        if (homeFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.homeFragment = null;
        // Nulls each view field the constructor filled, so the fragment keeps no views from a dead
        // layout; fragment code that reads these fields after unbind gets null.
        homeFragment.arrow = null;
        homeFragment.nationFlag = null;
        homeFragment.proxyAlias = null;
        homeFragment.nativeAdLayout = null;
        homeFragment.bannerAdView = null;
        homeFragment.disconnectAnimationView = null;
        homeFragment.connectingAnimationView = null;
        homeFragment.connectedAnimationView = null;
        homeFragment.connectBtn = null;
        homeFragment.firstGuideLayout = null;
        homeFragment.closeGuideBtn = null;
        // Removing each listener also drops the reference to homeFragment that the anonymous
        // listener captured.
        connectBtnView.setOnClickListener(null);
        connectBtnView = null;
        firstGuideView.setOnClickListener(null);
        firstGuideView = null;
        closeGuideView.setOnClickListener(null);
        closeGuideView = null;
        connectViewTarget.setOnClickListener(null);
        connectViewTarget = null;
        currentProxyView.setOnClickListener(null);
        currentProxyView = null;
    }
}
