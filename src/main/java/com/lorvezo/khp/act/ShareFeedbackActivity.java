/*
 * Shows a rate, share and feedback page: the toolbar back arrow and the back key both set
 * AdFlags.fromShareFeedback before finishing, and the share and feedback rows start a send intent
 * or FeedbackActivity. initViews starts a timer task that makes the rating bar's last star shake
 * after one second. It also arms a fallback that waits on two native-ad loaders, and uses a stored
 * switch to choose between an interstitial and a native ad for nativeAdLayout. initData wires the
 * toolbar and the rating listener, which slides the rating row away for low scores and opens the
 * app's store page for high ones. One Timer runs both the shake and slide tasks.
 */
package com.lorvezo.khp.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.ads.display.AdRouter;
import app.ads.display.AdShowUtil;
import app.ads.display.MainAdUtil;
import app.ads.nativead.NativeAdLoader;
import app.ads.nativead.ReportNativeAdLoader;
import app.proxy.AdFlags;
import app.proxy2.PrefUtil;
import app.ui.activity.BaseActivity;
import app.proxy.core.ui.RateAnimationListener;

import app.util.LogUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.ToolbarArgs;
import com.lorvezo.khp.ui.RatingBar;

import java.util.Timer;
import java.util.TimerTask;

public class ShareFeedbackActivity extends BaseActivity {

    /**
     * Filled by ButterKnife through ShareFeedbackActivity_ViewBinding; null before binding and
     * again after unbind.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rateLayout)
    public LinearLayout rateLayout;
    @BindView(R.id.ratingBar)
    public RatingBar ratingBar;
    @BindView(R.id.nativeAdLayout)
    public FrameLayout nativeAdLayout;

    /**
     * One background timer shared by the shake and slide tasks; its callbacks run off the UI
     * thread, so each task posts its view work through runOnUiThread.
     */
    public Timer timer;
    /**
     * Set on the first rating below 4 and never cleared, so the slide-out animation is scheduled
     * at most once per page instance.
     */
    public boolean slideScheduled = false;
    public TimerTask slideTask;
    public TimerTask shakeTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_feedback;
    }

    @Override
    public void initViews() {
        if (this.timer == null) {
            this.timer = new Timer();
        }
        if (this.shakeTask == null) {
            this.shakeTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The loaded resource is cast to RotateAnimation, so R.anim.shake must
                            // define a single rotate animation; any other animation type throws
                            // ClassCastException here.
                            RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(ShareFeedbackActivity.this, R.anim.shake);
                            rotateAnimation.setRepeatCount(Animation.INFINITE);
                            ShareFeedbackActivity.this.ratingBar.getLastStar().startAnimation(rotateAnimation);
                        }
                    });
                }
            };
        }
        // The task runs once, 1000 ms after setup; the rotation itself repeats without end, so the
        // star keeps shaking after that.
        this.timer.schedule(shakeTask, 1000);
        // The fallback sits in a static field of AdShowUtil for other ad code to invoke. When
        // invoked, it registers listeners on both native loaders. On a successful load, each
        // listener clears the fallback and the report loader's listener, then shows its own home
        // or report ad in nativeAdLayout; a failed load changes nothing.
        AdShowUtil.fallbackAd = new AdShowUtil.FallbackAd() {
            @Override
            public void handle() {
                NativeAdLoader.getInstance().setLoadFinishListener(new NativeAdLoader.LoadFinishListener() {
                    @Override
                    public void onLoadFinished(boolean loaded) {
                        if (loaded) {
                            AdShowUtil.fallbackAd = null;
                            ReportNativeAdLoader.getInstance().loadFinishListener = null;
                            AdShowUtil.showHomeAd(ShareFeedbackActivity.this, nativeAdLayout, null);
                        }
                    }
                });
                ReportNativeAdLoader.getInstance().loadFinishListener = new ReportNativeAdLoader.LoadFinishListener() {
                    @Override
                    public void onLoadFinished(boolean loaded) {
                        if (loaded) {
                            AdShowUtil.fallbackAd = null;
                            ReportNativeAdLoader.getInstance().loadFinishListener = null;
                            AdShowUtil.showReportAd(ShareFeedbackActivity.this, nativeAdLayout, null);
                        }
                    }
                };
            }
        };
        // With the switch on, the router is given this page and its ad container and then an
        // interstitial is requested; with it off, an extra native ad is shown directly in
        // nativeAdLayout.
        boolean navigationBarAdEnabled = PrefUtil.getNavigationBarAdSwitch(this);
        if (navigationBarAdEnabled) {
            AdRouter.getInstance().routeType = 5;
            AdRouter.getInstance().activity = this;
            AdRouter.getInstance().adContainer = nativeAdLayout;
            AdShowUtil.showInterstitialAd(this);
        } else {
            AdShowUtil.showExtraNativeAd(this, nativeAdLayout);
        }
    }

    @Override
    public void initData() {
        MainAdUtil.resetReturnFlags();
        // The toolbar's back arrow sets AdFlags.fromShareFeedback just as onBackPressed does, so
        // both exits leave the flag set.
        ToolbarArgs toolbarArgs = new ToolbarArgs(getResources().getString(R.string.share_feedback), R.mipmap.icon_back2,  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdFlags.fromShareFeedback = true;
                finish();
            }
        });
        toolbar.setTitle(toolbarArgs.getTitle());
        toolbar.setNavigationIcon(toolbarArgs.getIcon());
        toolbar.setNavigationOnClickListener(toolbarArgs.getOnClickListener());
        // The start margin is given in pixels, not dp.
        toolbar.setTitleMarginStart(15);
        this.ratingBar.setOnRatingListener(new RatingBar.RatingListener() {
            @Override
            public void onRating(int rating) {
                // Ratings below 4 hide the rating row, higher ones open the store page; for
                // example a rating of 3 schedules the slide, while 4 or 5 starts an ACTION_VIEW
                // intent.
                if (rating < 4) {
                    if (!ShareFeedbackActivity.this.slideScheduled) {
                        slideScheduled = true;
                        if (slideTask != null) {
                            slideTask = null;
                        }
                        slideTask = new TimerTask() {
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        View view = rateLayout;
                                        // Moves the row right by its own full width (x from 0 to
                                        // 1.0 of itself) with no vertical change, over 500 ms.
                                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f);
                                        translateAnimation.setDuration(500);
                                        view.startAnimation(translateAnimation);
                                        // The view is hidden right after the animation starts.
                                        // RateAnimationListener receives the animation events.
                                        view.setVisibility(View.INVISIBLE);
                                        translateAnimation.setAnimationListener(new RateAnimationListener(ShareFeedbackActivity.this));
                                    }
                                });
                            }
                        };
                        // The slide starts 300 ms after the rating is given.
                        ShareFeedbackActivity.this.timer.schedule(ShareFeedbackActivity.this.slideTask, 300);
                    }
                } else {
                    // Builds the store details address for this app's package name and opens it
                    // with whatever handles ACTION_VIEW.
                    String str = LogUtil.concat("http://play.google.com/store/apps/details?id=", ShareFeedbackActivity.this.getPackageName());
                    ShareFeedbackActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        AdFlags.fromShareFeedback = true;
        finish();
    }

    /**
     * The shared timer and its pending tasks end with the page.
     */
    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        LogUtil.log("KahoLog", "ShareFeedbackActivity onStop");
        // The fallback and report listener are dropped only when
        // MyApplication.instance.inBackground is true, so a later ad load is not shown into this
        // page then; otherwise both stay armed.
        if (MyApplication.instance.inBackground) {
            AdShowUtil.fallbackAd = null;
            ReportNativeAdLoader.getInstance().loadFinishListener = null;
        }
        super.onStop();
    }

    @OnClick({R.id.shareLayout, R.id.feedbackLayout})
    public void onClick(View view) {
        Intent intent;

        // Both rows share this handler and are told apart by view id; any other id is ignored.
        switch (view.getId()) {
            case R.id.feedbackLayout:
                intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.shareLayout:
                // Sends the store link as plain text through ACTION_SEND, leaving the choice of
                // receiving app to the system.
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
