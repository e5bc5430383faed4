/*
 * Binds a SpeedFragment's nativeAdView and startBtn, forwards debounced clicks on startBtn to
 * target.onClick, and undoes all of it once in unbind.
 */
package com.lorvezo.khp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvezo.khp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpeedFragment_ViewBinding implements Unbinder {
  public SpeedFragment target;

  public View startBtnView;

  public SpeedFragment_ViewBinding(final SpeedFragment target, View source) {
    this.target = target;

    View view;
    target.nativeAdLayout = Utils.castView(Utils.findRequiredView(source, R.id.nativeAdView, "field 'nativeAdLayout'"), R.id.nativeAdView, "field 'nativeAdLayout'", FrameLayout.class);
    // One lookup serves both the startBtn field and the click binding; startBtnView keeps the same
    // view so unbind can remove its listener after the fragment's fields are nulled.
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'startBtn' and method 'onClick'");
    target.startBtn = Utils.castView(view, R.id.startBtn, "field 'startBtn'", TextView.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SpeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, SpeedFragment.removeAdListener sees a null nativeAdLayout and skips destroying
    // the ad view.
    target.nativeAdLayout = null;
    target.startBtn = null;

    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
