/*
 * Binds RateDialog's close icon and ratingBar from the dialog's view; no click listeners are
 * attached here, because RateDialog sets its own in onCreate.
 */
package com.lorvezo.khp.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lorvezo.khp.R;

import butterknife.internal.Utils;

public class RateDialog_ViewBinding implements Unbinder {
  public RateDialog target;

  public RateDialog_ViewBinding(RateDialog target, View source) {
    this.target = target;

    target.close = Utils.castView(Utils.findRequiredView(source, R.id.close, "field 'close'"), R.id.close, "field 'close'", ImageView.class);
    target.ratingBar = Utils.castView(Utils.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'"), R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    RateDialog target = this.target;
    // A second unbind throws because target was already cleared; unbind only nulls the two fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.ratingBar = null;
  }
}
