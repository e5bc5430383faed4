/*
 * Binds RoundCornerDialog's title, content, hBtnView and btn, and gives the three buttons btn,
 * hCancel and hConfirm debouncing click listeners that forward to target.onClick. The button views
 * are held in fields so unbind can detach their listeners; unbind works once per instance and
 * throws afterwards. RoundCornerDialog.onCreate replaces the listeners on hCancel and hConfirm
 * after this runs, so only btn keeps its debouncing listener.
 */
package com.lorvezo.khp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvezo.khp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RoundCornerDialog_ViewBinding implements Unbinder {
  public RoundCornerDialog target;

  public View btnView;

  public View cancelView;

  public View confirmView;

  public RoundCornerDialog_ViewBinding(final RoundCornerDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.content = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'", TextView.class);
    target.hBtnView = Utils.castView(Utils.findRequiredView(source, R.id.hBtnView, "field 'hBtnView'"), R.id.hBtnView, "field 'hBtnView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // hCancel and hConfirm are searched from source rather than from hBtnView, and only their
    // click listeners are bound, with no field in the dialog.
    view = Utils.findRequiredView(source, R.id.hCancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hConfirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RoundCornerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.hBtnView = null;
    target.btn = null;

    // Setting null here also removes the direct listeners the dialog installed on hCancel and
    // hConfirm, since those replaced the debouncing ones on the same views.
    btnView.setOnClickListener(null);
    btnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
