/*
 * Wires an UpgradeDialog to its layout: the constructor looks up the title, content, cancel and
 * upgrade views in the source view, stores them in the dialog's fields, and sends clicks on cancel
 * and upgrade to the dialog's single onClick. The binding keeps the two clickable views so that
 * unbind can later detach their listeners and clear the dialog's fields. Unbind may be called only
 * once.
 */
package com.lorvezo.khp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvezo.khp.R;

/**
 * Binds UpgradeDialog's title, content, cancel and upgrade views and routes clicks on cancel and
 * upgrade to UpgradeDialog.onClick.
 */
public class UpgradeDialog_ViewBinding implements Unbinder {
  public UpgradeDialog target;

  public View cancelView;

  public View upgradeView;

  /**
   * Each lookup uses ButterKnife's required-view helpers, which throw at bind time if an id is
   * missing or the view is not a TextView, so a layout mismatch fails here and not at a later
   * click.
   */
  public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.content = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    // Kept so unbind can remove the listener, which holds the dialog through the captured target.
    cancelView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade, "field 'upgrade' and method 'onClick'");
    target.upgrade = Utils.castView(view, R.id.upgrade, "field 'upgrade'", TextView.class);
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.cancel = null;
    target.upgrade = null;

    // Removing the listeners drops the listeners' reference to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
  }
}
