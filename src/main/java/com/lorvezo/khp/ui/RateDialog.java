/*
 * Rating prompt in a transparent-window dialog: the close icon dismisses it, the fifth star
 * shakes, and the chosen rating decides the outcome. Ratings below four dismiss the dialog 300 ms
 * later, while four or five open this app's store details page with ACTION_VIEW, started from the
 * context given to the constructor.
 */
package com.lorvezo.khp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.util.LogUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvezo.khp.R;

public class RateDialog extends Dialog {
  @BindView(R.id.close)
  public ImageView close;

  @BindView(R.id.ratingBar)
  public RatingBar ratingBar;

  public Context context;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.rate_dialog);
    // Bound against the decor view after setContentView, because the rating views only exist once
    // the layout is set.
    ButterKnife.bind(this, window.getDecorView());

    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        RateDialog.this.dismiss();
      }
    });
    Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
    // getLastStar returns the star created at index four of the bar.
    ratingBar.getLastStar().startAnimation(shakeAnimation);
    ratingBar.setOnRatingListener(new RatingBar.RatingListener() {
      @Override
      public void onRating(int rating) {
        if (rating < 4) {
          // The bar has already filled the chosen stars when this runs, so waiting 300 ms keeps
          // them visible before the dialog closes.
          ratingBar.postDelayed(new Runnable() {
            @Override
            public void run() {
              RateDialog.this.dismiss();
            }
          }, 300);
        } else {
          String url = LogUtil.concat("http://play.google.com/store/apps/details?id=", context.getPackageName());
          Uri uri = Uri.parse(url);
          context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
      }
    });
  }

  public RateDialog(Context context) {
    super(context);
    this.context = context;
  }

}
