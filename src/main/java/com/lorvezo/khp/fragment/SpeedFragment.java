/*
 * Shows a speed screen whose start button pulses with a scale animation and opens
 * SpeedAnimationActivity, and manages a native ad slot in nativeAdLayout. The inflated view is
 * cached in rootView, so later onCreateView calls reuse it until onDestroy clears it.
 * addAdListener places a fallback in the static AdShowUtil.fallbackAd before asking MainAdUtil to
 * show the home ad. When that fallback runs, it registers success listeners on both the
 * NativeAdLoader and ReportNativeAdLoader singletons, each of which shows its ad in
 * nativeAdLayout. removeAdListener destroys the shown ad and clears that shared state.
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
import com.lorvezo.khp.act.SpeedAnimationActivity;

import androidx.fragment.app.Fragment;


public class SpeedFragment extends Fragment {

  public View rootView;

  @BindView(R.id.nativeAdView)
  public FrameLayout nativeAdLayout;
  @BindView(R.id.startBtn)
  public TextView startBtn;
  public Unbinder unbinder;
  /** The home loader's listener that this page's fallback installed. */
  public NativeAdLoader.LoadFinishListener nativeAdListener;

  @Override
  public void onDestroy() {
    super.onDestroy();
    // unbinder is nulled after use because unbind throws if it is called twice; rootView too, so
    // that the instance, added again, inflates and binds a new view.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
      rootView = null;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.d("KahoLog", "SpeedFragment onPause");
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d("KahoLog", "SpeedFragment onResume");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_speed, container, false);
      // Binding happens only on first inflation; later calls reuse the bound fields, and the
      // Unbinder is kept for onDestroy.
      unbinder = ButterKnife.bind(this, rootView);
      Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale);
      startBtn.startAnimation(scaleAnimation);
    } else {
      // A reused rootView may still be attached to the container of an earlier view, and Android
      // throws when a view that already has a parent is added again, so it is detached first.
      ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
      if (parentViewGroup != null) {
        parentViewGroup.removeView(rootView);
      }
    }
    return rootView;
  }

  @OnClick({R.id.startBtn})
  public void onClick(View view) {
    if (view.getId() == R.id.startBtn) {
      startActivity(new Intent(getActivity(), SpeedAnimationActivity.class));
    }
  }

  public void addAdListener() {
    Log.d("KahoLog", "SpeedFragment addAdListener");
    AdShowUtil.FallbackAd fallbackAd = new AdShowUtil.FallbackAd() {
      @Override
      public void handle() {
        Log.d("KahoLog", "SpeedFragment 没有原生广告可以展示的时候会回调");
        // The assignment inside the call stores this listener in nativeAdListener, so
        // removeAdListener can later clear the home loader's listener only if it is still this
        // one.
        NativeAdLoader.getInstance().setLoadFinishListener(nativeAdListener = new NativeAdLoader.LoadFinishListener() {
          @Override
          public void onLoadFinished(boolean success) {
            if (success) {
              Log.d("KahoLog", "SpeedFragment 没有原生广告可以展示的时候会回调   展示home原生");
              // Clearing the fallback and the report holder's listener here stops a later report
              // load from also filling nativeAdLayout; the home loader's listener stays set.
              AdShowUtil.fallbackAd = null;
              ReportNativeAdLoader.getInstance().loadFinishListener = null;
              AdShowUtil.showHomeAd(SpeedFragment.this.getActivity(), SpeedFragment.this.nativeAdLayout, null);
            }
          }
        });
        ReportNativeAdLoader.getInstance().loadFinishListener = new ReportNativeAdLoader.LoadFinishListener() {
          @Override
          public void onLoadFinished(boolean success) {
            if (success) {
              Log.d("KahoLog", "SpeedFragment 没有原生广告可以展示的时候会回调   展示Report原生");
              // Mirrors the home branch: the report holder's listener clears itself, while the
              // home loader's listener set above stays in place, so a later home success still
              // shows the home ad in the same layout.
              AdShowUtil.fallbackAd = null;
              ReportNativeAdLoader.getInstance().loadFinishListener = null;
              AdShowUtil.showReportAd(SpeedFragment.this.getActivity(), SpeedFragment.this.nativeAdLayout, null);
            }
          }
        };
      }
    };
    // Set before onReturnToHome runs, so the fallback is already in place during that call; being
    // static, it replaces any fallback another page installed.
    AdShowUtil.fallbackAd = fallbackAd;

    // Skipped when getActivity() returns null, because the ad is shown against it.
    if (getActivity() != null) {
      Log.d("KahoLog", "SpeedFragment 回调到MainActivityAdUtil showMainActivityAd");
      MainAdUtil.onReturnToHome(getActivity(), nativeAdLayout, null, 1);
    }
  }

  /**
   * The first child is cast to NativeAdView and destroyed before the views are removed. Any other
   * child type throws ClassCastException. Clearing the fallback, the holder listener and this
   * page's home loader listener stops later ad callbacks from reaching this fragment.
   */
  public void removeAdListener() {
    LogUtil.log("KahoLog", "SpeedFragment 移除广告监听");
    if (nativeAdLayout != null && nativeAdLayout.getChildCount() > 0) {
      ((NativeAdView) nativeAdLayout.getChildAt(0)).destroy();
      nativeAdLayout.removeAllViews();
    }
    AdShowUtil.fallbackAd = null;
    ReportNativeAdLoader.getInstance().loadFinishListener = null;
    if (NativeAdLoader.getInstance().loadFinishListener == nativeAdListener) {
      NativeAdLoader.getInstance().loadFinishListener = null;
    }
  }
}
