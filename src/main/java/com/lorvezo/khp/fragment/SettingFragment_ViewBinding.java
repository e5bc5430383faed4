/*
 * Wires a SettingFragment to its inflated view: it casts the versiontv view into target.versionTv
 * and gives each of the five views feedback, privacy, terms, rate and share a debouncing click
 * listener that forwards to target.onClick, which therefore has to tell them apart by view id. The
 * five views are kept in fields only so that unbind can detach their listeners later. The
 * constructor runs once per bind, and unbind may run once per instance.
 */
package com.lorvezo.khp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvezo.khp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment target;

  public View feedbackView;

  public View privacyView;

  public View termsView;

  public View rateView;

  public View shareView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field in that error; castView throws the same way when the view is not a TextView.
    target.versionTv = Utils.castView(Utils.findRequiredView(source, R.id.versiontv, "field 'versionTv'"), R.id.versiontv, "field 'versionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "method 'onClick'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate, "method 'onClick'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call fails at the check above rather than at an
    // already-nulled view field.
    this.target = null;

    target.versionTv = null;

    feedbackView.setOnClickListener(null);
    feedbackView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
