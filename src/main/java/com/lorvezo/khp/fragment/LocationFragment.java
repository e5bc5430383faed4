/*
 * Shows a location page with a pulsing button that opens LocationAnimationActivity, plus a slot
 * for a native ad. The inflated view is cached in rootView and returned again on later
 * onCreateView calls, detached from its old parent, until onDestroy releases it. Ads are driven
 * from outside through addAdListener and removeAdListener. These two methods share static state
 * with AdShowUtil, NativeAdLoader and ReportNativeAdLoader, and removeAdListener undoes what
 * addAdListener installs there.
 */
package com.lorvezo.khp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.LogUtil;
import app.ads.display.AdShowUtil;
import app.ads.display.MainAdUtil;
import app.ads.nativead.NativeAdLoader;
import app.ads.nativead.ReportNativeAdLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorvezo.khp.R;
import com.lorvezo.khp.act.LocationAnimationActivity;

import androidx.fragment.app.Fragment;

public class LocationFragment extends Fragment {


    @BindView(R.id.nativeAdView)
    public FrameLayout nativeAdLayout;
    @BindView(R.id.findIpBtn)
    public TextView findIpBtn;
    public View rootView;
    public Unbinder unbinder;
    /** The home loader's listener that this page's fallback installed. */
    public NativeAdLoader.LoadFinishListener nativeAdListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and binds. Later calls reuse the same view, so the bound
        // fields survive when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_location, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // The scale animation starts only on first inflation; a reused view is not restarted
            // here.
            Animation animScale = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale);
            findIpBtn.startAnimation(animScale);
        } else {
            // A View can have only one parent, and adding one that still has a parent throws
            // IllegalStateException, so the cached view is detached from its previous container
            // before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    /**
     * unbinder is nulled so a repeated call does nothing, and rootView so that the instance, added
     * again, inflates and binds a new view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
            rootView = null;
        }
    }

    @OnClick({R.id.findIpBtn})
    public void onClick(View v) {
        // Only findIpBtn is wired, so the switch has one case. getActivity() is dereferenced, so
        // the fragment must be attached when the click arrives.
        switch (v.getId()) {
            case R.id.findIpBtn:
                Intent intent = new Intent(getActivity(), LocationAnimationActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }


    public void addAdListener() {
        Log.d("AppLog", "LocationFragment addAdListener");
        // The fallback is stored here, not run. When it runs, it arms two loaders at once, and
        // whichever reports success first clears the fallback and the report listener, then fills
        // nativeAdLayout with its own ad.
        AdShowUtil.fallbackAd = () -> {
            //没有原生广告可以展示的时候这里会回调
            Log.d("AppLog", "LocationFragment 没有原生广告可以展示的时候会回调");
            // The listener is saved in nativeAdListener as well as installed, so removeAdListener
            // can later check by identity whether the home loader still holds this page's
            // listener.
            NativeAdLoader.getInstance().setLoadFinishListener(nativeAdListener = isSuccess -> {
                if (isSuccess) {
                    Log.d("AppLog", "LocationFragment 没有原生广告可以展示的时候会回调   展示home原生");
                    AdShowUtil.fallbackAd = null;
                    ReportNativeAdLoader.getInstance().loadFinishListener = null;
                    // NativeAdLoader success shows the home ad. ReportNativeAdLoader success below
                    // shows the report ad instead.
                    AdShowUtil.showHomeAd(getActivity(), nativeAdLayout, null);
                }
            });
            // Assigned straight to the field instead of through a setter. A false result leaves
            // this listener armed, so a later successful load can still fill the slot.
            ReportNativeAdLoader.getInstance().loadFinishListener = isSuccess -> {
                if (isSuccess) {
                    Log.d("AppLog", "LocationFragment 没有原生广告可以展示的时候会回调   展示Report原生");
                    AdShowUtil.fallbackAd = null;
                    ReportNativeAdLoader.getInstance().loadFinishListener = null;
                    AdShowUtil.showReportAd(getActivity(), nativeAdLayout, null);
                }
            };
        };
        // The ad request is skipped while getActivity() returns null.
        if (getActivity() != null) {
            Log.d("AppLog", "LocationFragment 回调到MainActivityAdUtil showMainActivityAd");
            MainAdUtil.onReturnToHome(getActivity(), nativeAdLayout, null, 2);
        }
    }

    public void removeAdListener() {
        LogUtil.log("AppLog", "LocationFragment 移除广告监听");
        // The slot is null before the first onCreateView and after unbind; in those cases only the
        // shared listeners below are cleared.
        if (nativeAdLayout != null) {
            if (nativeAdLayout.getChildCount() > 0) {
                // Assumes the slot's only child is a NativeAdView; any other child type makes this
                // cast throw ClassCastException. destroy() is called before the views are removed.
                NativeAdView nativeAdView = (NativeAdView) nativeAdLayout.getChildAt(0);
                nativeAdView.destroy();
                nativeAdLayout.removeAllViews();
            }
        }
        // These two are cleared no matter who installed them. The home loader's listener is
        // cleared only if it is still the one this page saved, so a listener set by another page
        // is left alone.
        AdShowUtil.fallbackAd = null;
        ReportNativeAdLoader.getInstance().loadFinishListener = null;
        // If nativeAdListener is still null and the loader holds no listener, the check passes and
        // writes null again, which changes nothing.
        if (NativeAdLoader.getInstance().loadFinishListener == nativeAdListener) {
            NativeAdLoader.getInstance().loadFinishListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("AppLog", "LocationFragment onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("AppLog", "LocationFragment onPause");

    }
}
