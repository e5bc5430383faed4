/*
 * Connects AnalyzeActivity's annotated fields and click handler to the views under a given root;
 * ButterKnife.bind finds this class by name, and unbind undoes the work. Each lookup uses
 * findRequiredView and then castView. These throw, naming the quoted field or method, if the id is
 * missing or the view has another type.
 */
package com.lorvezo.khp.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvezo.khp.R;

public class AnalyzeActivity_ViewBinding implements Unbinder {
  public AnalyzeActivity target;

  /**
   * These two views are kept so that unbind can detach their click listeners.
   */
  public View usingButtonView;
  public View backButtonView;

  public AnalyzeActivity_ViewBinding(AnalyzeActivity activity, View view) {
    this.target = activity;
    activity.tipTv = Utils.castView(Utils.findRequiredView(view, R.id.tipTv, "field 'tipTv'"), R.id.tipTv,
        "field 'tipTv'", TextView.class);
    activity.flag = Utils.castView(Utils.findRequiredView(view, R.id.flag, "field 'flag'"), R.id.flag,
        "field 'flag'", ImageView.class);
    activity.countryName = Utils.castView(Utils.findRequiredView(view, R.id.countryName, "field 'countryName'"),
        R.id.countryName, "field 'countryName'", TextView.class);
    activity.showIp = Utils.castView(Utils.findRequiredView(view, R.id.showIp, "field 'showIp'"), R.id.showIp,
        "field 'showIp'", TextView.class);

    // usingBtn is both a bound field and a click target, so one lookup serves both and its
    // description names the field and the method.
    View usingButton = Utils.findRequiredView(view, R.id.usingBtn, "field 'usingBtn' and method 'onClick'");
    activity.usingBtn = Utils.castView(usingButton, R.id.usingBtn, "field 'usingBtn'", TextView.class);
    this.usingButtonView = usingButton;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread. It then forwards to onClick, which switches on the view's id.
    usingButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        activity.onClick(p);
      }
    });

    activity.nativeAdLayout = Utils.castView(Utils.findRequiredView(view, R.id.nativeAdView, "field 'nativeAdLayout'"),
        R.id.nativeAdView, "field 'nativeAdLayout'", FrameLayout.class);

    // backBtn has no field, only the click handler.
    View backButton = Utils.findRequiredView(view, R.id.backBtn, "method 'onClick'");
    this.backButtonView = backButton;
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        activity.onClick(p);
      }
    });
  }

  @Override
  public void unbind() {
    AnalyzeActivity activity = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    activity.tipTv = null;
    activity.flag = null;
    activity.countryName = null;
    activity.showIp = null;
    activity.usingBtn = null;
    activity.nativeAdLayout = null;

    // The listeners are removed so that the views no longer hold a reference to the activity.
    this.usingButtonView.setOnClickListener(null);
    this.usingButtonView = null;
    this.backButtonView.setOnClickListener(null);
    this.backButtonView = null;
  }
}
