/*
 * Horizontal row of star images configured from styled attributes, where tapping star n sets
 * rating to n, fills stars 1 to n, and then notifies the RatingListener if one is set. The count,
 * drawables, size and padding are fixed at construction; setStar only swaps drawables on the
 * existing children.
 */
package com.lorvezo.khp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.proxy.ResourceIds;

public class RatingBar extends LinearLayout {

  public int rating;
  public RatingListener ratingListener;
  public ImageView lastStar;
  public Drawable emptyStar;
  public Drawable filledStar;
  public float starSize;
  public int starCount;
  public int starPadding;

  public RatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.HORIZONTAL);
    // Indexes follow the order of ResourceIds.ratingBarAttrs: 0 count (default 5), 1 empty
    // drawable, 2 filled drawable, 3 size (default 20 px), 4 padding (default 7 px).
    TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.ratingBarAttrs);
    starSize = array.getDimension(3, 20);
    starCount = array.getInteger(0, 5);
    emptyStar = array.getDrawable(1);
    filledStar = array.getDrawable(2);
    starPadding = array.getInteger(4, 7);
    array.recycle();
    for (int i = 0; i < starCount; i++) {
      ImageView image = new ImageView(context);
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Math.round(starSize), Math.round(starSize));
      image.setLayoutParams(params);
      image.setPadding(starPadding, 0, starPadding, 0);
      image.setImageDrawable(emptyStar);
      image.setMaxWidth(10);
      image.setMaxHeight(10);
      image.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          // Works because the stars are this layout's only children, added in order: tapping the
          // third star, at index 2, gives rating 3.
          rating = indexOfChild(view) + 1;
          setStar(rating);
          if (ratingListener != null) {
            ratingListener.onRating(rating);
          }
        }
      });
      addView(image);
      // Only the star at index four is kept, so lastStar stays null when starCount is below five.
      if (i == 4) {
        lastStar = image;
      }
    }
  }

  public ImageView getLastStar() {
    return lastStar;
  }

  public void setOnRatingListener(RatingListener ratingListener) {
    this.ratingListener = ratingListener;
  }

  public void setStar(int rating) {
    // Clamps to 0..starCount: with five stars, 7 fills all five and -1 empties all; 3 fills
    // indexes 0 to 2 and the second loop empties 4 then 3.
    int targetRating = Math.max(Math.min(rating, starCount), 0);
    for (int i = 0; i < targetRating; i++) {
      ImageView imageView = (ImageView) getChildAt(i);
      imageView.setImageDrawable(filledStar);
    }
    for (int i = starCount - 1; i >= targetRating; i--) {
      ImageView imageView = (ImageView) getChildAt(i);
      imageView.setImageDrawable(emptyStar);
    }
  }

  public interface RatingListener {
    void onRating(int rating);
  }
}
