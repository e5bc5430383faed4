/*
 * Hides the rate row when its slide-out animation ends; each constructor takes the row from the
 * page that owns it.
 */
package app.proxy.core.ui;

import android.view.View;
import android.view.animation.Animation;

import com.lorvezo.khp.act.ReportActivity;
import com.lorvezo.khp.act.ShareFeedbackActivity;

/**
 * Ends the rate row's slide-out: once the slide has played, the row is GONE, so the views below it
 * (the ad) move up into its space.
 */
public class RateAnimationListener implements Animation.AnimationListener {

    public final View rateLayout;

    /**
     * Reads rateLayout once, so the activity must set it before building the listener; a null row
     * makes onAnimationEnd throw.
     */
    public RateAnimationListener(ReportActivity activity) {
        this.rateLayout = activity.rateLayout;
    }

    public RateAnimationListener(ShareFeedbackActivity activity) {
        this.rateLayout = activity.rateLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        rateLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
