package com.lorvezo.khp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvezo.khp.R;

import g.b.b_2;
import g.b.c_2;

/**
 * Binds HomeFragment's view fields and click handlers to a root view. unbind may run only once.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can tell a second call apart: null means the bindings are already cleared.
     */
    public HomeFragment homeFragment;
    /**
     * Views that carry a click listener, kept only so unbind can detach them.
     */
    public View connectBtnView;
    public View firstGuideView;
    public View closeGuideView;
    public View connectViewTarget;
    public View currentProxyView;

    public HomeFragment_ViewBinding(final HomeFragment homeFragment, View view) {
        this.homeFragment = homeFragment;

        // Each pair looks a view up by id, then stores it typed into the fragment field. The text
        // names the field in the lookup.
        View target = c_2.b(view, R.id.arrow, "field 'arrow'");
        homeFragment.arrow = c_2.a(target, R.id.arrow, "field 'arrow'", ImageView.class);
        target = c_2.b(view, R.id.nationFlag, "field 'nationFlag'");
        homeFragment.nationFlag = c_2.a(target, R.id.nationFlag, "field 'nationFlag'", ImageView.class);
        target = c_2.b(view, R.id.proxyAlias, "field 'proxyAlias'");
        homeFragment.proxyAlias = c_2.a(target, R.id.proxyAlias, "field 'proxyAlias'", TextView.class);
        target = c_2.b(view, R.id.nativeAdView, "field 'nativeAdLayout'");
        homeFragment.nativeAdLayout = c_2.a(target, R.id.nativeAdView, "field 'nativeAdLayout'", FrameLayout.class);
        target = c_2.b(view, R.id.bannerAdview, "field 'bannerAdView'");
        homeFragment.bannerAdView = c_2.a(target, R.id.bannerAdview, "field 'bannerAdView'", FrameLayout.class);
        target = c_2.b(view, R.id.disconnectView, "field 'disconnectAnimationView'");
        homeFragment.disconnectAnimationView = c_2.a(target, R.id.disconnectView, "field 'disconnectAnimationView'", LottieAnimationView.class);
        target = c_2.b(view, R.id.connectingView, "field 'connectingAnimationView'");
        homeFragment.connectingAnimationView = c_2.a(target, R.id.connectingView, "field 'connectingAnimationView'", LottieAnimationView.class);
        target = c_2.b(view, R.id.connectedView, "field 'connectedAnimationView'");
        homeFragment.connectedAnimationView = c_2.a(target, R.id.connectedView, "field 'connectedAnimationView'", LottieAnimationView.class);
        // connectBtn is both a field and a click source, so its raw view is also kept for unbind.
        target = c_2.b(view, R.id.connectBtn, "field 'connectBtn' and method 'onClick'");
        homeFragment.connectBtn = c_2.a(target, R.id.connectBtn, "field 'connectBtn'", TextView.class);
        connectBtnView = target;
        // Every listener forwards to the same onClick, which has to tell sources apart by view id.
        target.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                homeFragment.onClick(view);
            }
        });
        target = c_2.b(view, R.id.firstGuideLayout, "field 'firstGuideLayout' and method 'onClick'");
        homeFragment.firstGuideLayout = c_2.a(target, R.id.firstGuideLayout, "field 'firstGuideLayout'", RelativeLayout.class);
        firstGuideView = target;
        target.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                homeFragment.onClick(view);
            }
        });
        target = c_2.b(view, R.id.closeGuideBtn, "field 'closeGuideBtn' and method 'onClick'");
        homeFragment.closeGuideBtn = c_2.a(target, R.id.closeGuideBtn, "field 'closeGuideBtn'", ImageView.class);
        closeGuideView = target;
        target.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                homeFragment.onClick(view);
            }
        });
        // connectView and currentProxy have no fragment field. This reference is the only handle
        // for removing their listener.
        target = c_2.b(view, R.id.connectView, "method 'onClick'");
        connectViewTarget = target;
        target.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                homeFragment.onClick(view);
            }
        });
        target = c_2.b(view, R.id.currentProxy, "method 'onClick'");
        currentProxyView = target;
        target.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                homeFragment.onClick(view);
            }
        });
    }


    @Override
    public void unbind() {
        // Read into a local before clearing, so a second call throws instead of running again.
        HomeFragment homeFragment = this.homeFragment;
        if (homeFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.homeFragment = null;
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
        // The anonymous listeners capture homeFragment. Detaching them before dropping the views
        // stops the views from keeping the fragment alive.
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
