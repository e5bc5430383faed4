/*
 * Non-cancelable message dialog with a title, body, and either a single button or a horizontal
 * cancel/confirm pair. Its views are bound in onCreate, which Dialog runs during the first show(),
 * so showDialog shows first and fills the views afterwards. The single button and the horizontal
 * confirm both call confirmListener, and the horizontal cancel calls cancelListener.
 */
package com.lorvezo.khp.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvezo.khp.R;

public class RoundCornerDialog extends Dialog {

  @BindView(R.id.btn)
  public TextView btn;
  @BindView(R.id.title)
  public TextView title;
  @BindView(R.id.content)
  public TextView content;
  @BindView(R.id.hBtnView)
  public LinearLayout hBtnView;

  public TextView cancelBtn;
  public TextView confirmBtn;

  public CancelListener cancelListener;
  public ConfirmListener confirmListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.round_corner_dialog);
    ButterKnife.bind(this, window.getDecorView());
    cancelBtn = hBtnView.findViewById(R.id.hCancel);
    confirmBtn = hBtnView.findViewById(R.id.hConfirm);

    // These replace the debouncing listeners the binding put on the same two views, so their taps
    // reach onClick directly.
    cancelBtn.setOnClickListener(this::onClick);
    confirmBtn.setOnClickListener(this::onClick);

  }

  @OnClick({R.id.btn, R.id.hCancel, R.id.hConfirm})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn:
      case R.id.hConfirm:
        confirmListener.onConfirm();
        break;
      case R.id.hCancel:
        cancelListener.onCancel();
        break;
    }
  }

  public void showDialog(boolean showTitle, String title, String content, String cancelTxt, String confirmTxt, boolean isHorizontal, boolean isNormalBtn) {
    // show() comes first because the bound fields are still null until onCreate has run.
    show();
    setCancelable(false);
    this.title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    this.title.setText(title);
    this.content.setText(content);
    // The two flags are independent: both true shows both button rows, and both false shows none.
    hBtnView.setVisibility(isHorizontal ? View.VISIBLE : View.GONE);
    btn.setVisibility(isNormalBtn ? View.VISIBLE : View.GONE);
    // These texts apply to the horizontal pair only; btn keeps the text from its layout.
    cancelBtn.setText(cancelTxt);
    confirmBtn.setText(confirmTxt);
  }

  public void setConfirmListener(ConfirmListener confirmListener) {
    this.confirmListener = confirmListener;
  }

  public RoundCornerDialog(Context context) {
    super(context);
  }

  public interface CancelListener {
    void onCancel();
  }

  public interface ConfirmListener {
    void onConfirm();
  }
}
