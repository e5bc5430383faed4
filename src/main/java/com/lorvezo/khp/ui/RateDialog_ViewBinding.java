package com.lorvezo.khp.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lorvezo.khp.R;

import g.b.c_2;

/**
 * Holds only field bindings, so unbind just clears close and ratingBar.
 */
public class RateDialog_ViewBinding implements Unbinder {
  public RateDialog target;

  public RateDialog_ViewBinding(RateDialog target, View source) {
    this.target = target;

    target.close = c_2.a(c_2.b(source, R.id.close, "field 'close'"), R.id.close, "field 'close'", ImageView.class);
    target.ratingBar = c_2.a(c_2.b(source, R.id.ratingBar, "field 'ratingBar'"), R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    RateDialog target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.ratingBar = null;
  }
}
