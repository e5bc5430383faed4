/*
 * Upgrade prompt in a transparent, non-cancelable dialog: the cancel button dismisses it and the
 * upgrade button hands off to the UpgradeListener set through setListener. Views and clicks are
 * bound in onCreate, so the bound fields are null until the dialog is first shown.
 */
package com.lorvezo.khp.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvezo.khp.R;

public class UpgradeDialog extends Dialog {

  public UpgradeListener listener;
  @BindView(R.id.title)
  public TextView title;
  @BindView(R.id.content)
  public TextView content;
  @BindView(R.id.cancel)
  public TextView cancel;
  @BindView(R.id.upgrade)
  public TextView upgrade;

  @OnClick({R.id.cancel, R.id.upgrade})
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.cancel) {
      dismiss();
    } else if (id == R.id.upgrade) {
      // The dialog stays open after onUpgrade, and listener must be set before the upgrade button
      // is tapped.
      listener.onUpgrade();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.upgrade_dialog);
    ButterKnife.bind(this, window.getDecorView());
    // Back presses and outside touches do not close the dialog, so within this class only the
    // cancel button dismisses it.
    setCancelable(false);
  }

  public void setListener(UpgradeListener listener) {
    this.listener = listener;
  }

  public UpgradeDialog(Context context) {
    super(context);
  }

  // Implemented by the caller; opens the store page of the app to upgrade to.
  public interface UpgradeListener {
    void onUpgrade();
  }
}
