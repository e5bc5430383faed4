/*
 * Shows live upload and download rates with an ad below them. A timer task samples TrafficStats'
 * device-wide byte counters every 3 seconds and turns the change since the previous sample into a
 * per-second rate. The last totals and times are kept in NetworkUtils' static fields, and the text
 * is posted to the two labels. onCreate also arms the same native-ad fallback as the share page
 * and chooses the ad path from a stored switch. onDestroy stops the timer, and both exits set the
 * return flag before finishing.
 */
package com.lorvezo.khp.act;

import android.app.Activity;
import android.net.TrafficStats;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.display.AdRouter;
import app.ads.display.AdShowUtil;
import app.ads.display.MainAdUtil;
import app.ads.nativead.NativeAdLoader;
import app.ads.nativead.ReportNativeAdLoader;
import app.proxy.AdFlags;
import app.proxy2.NetworkUtils;
import app.proxy2.PrefUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;

import java.util.Timer;
import java.util.TimerTask;

public class SpeedResultActivity extends Activity {

    @BindView(R.id.uploadSpeed)
    public TextView uploadSpeed;
    @BindView(R.id.downSpeed)
    public TextView downSpeed;
    @BindView(R.id.adView)
    public FrameLayout adView;

    public Timer speedTimer;
    public TimerTask speedTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_result);
        ButterKnife.bind(this, getWindow().getDecorView());
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // If the ad container already holds a child, that child is treated as a NativeAdView,
        // destroyed and removed before new ads are placed.
        if (this.adView != null && this.adView.getChildCount() > 0) {
            ((NativeAdView) this.adView.getChildAt(0)).destroy();
            this.adView.removeAllViews();
        }
        MainAdUtil.resetReturnFlags();
        if (speedTask == null) {
            speedTask = new TimerTask() {
                public void run() {
                    long totalTxBytes = TrafficStats.getTotalTxBytes();
                    long currentTimeMillis = System.currentTimeMillis();
                    // The rate is the bytes sent since the last sample times 1000, divided by the
                    // elapsed milliseconds. For example, 1,500,000 bytes over 3000 ms gives
                    // 1,500,000 × 1000 / 3000 = 500,000 bytes per second before formatting. The
                    // total and time are then stored back, so the next run measures only the
                    // following interval.
                    NetworkUtils.uploadBytes = totalTxBytes - NetworkUtils.lastUploadTotal;
                    final String uploadText = NetworkUtils.formatBytes((NetworkUtils.uploadBytes * 1000) / (currentTimeMillis - NetworkUtils.lastUploadTime)) + "/s";
                    NetworkUtils.lastUploadTotal = totalTxBytes;
                    NetworkUtils.lastUploadTime = currentTimeMillis;
                    // Download uses the same rule on received bytes, with its own timestamp read
                    // after the upload sample.
                    long totalRxBytes = TrafficStats.getTotalRxBytes();
                    long currentTimeMillis2 = System.currentTimeMillis();
                    NetworkUtils.downloadBytes = totalRxBytes - NetworkUtils.lastDownloadTotal;
                    final String downText = NetworkUtils.formatBytes((NetworkUtils.downloadBytes * 1000) / (currentTimeMillis2 - NetworkUtils.lastDownloadTime)) + "/s";
                    NetworkUtils.lastDownloadTotal = totalRxBytes;
                    NetworkUtils.lastDownloadTime = currentTimeMillis2;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            SpeedResultActivity.this.uploadSpeed.setText(uploadText);
                            SpeedResultActivity.this.downSpeed.setText(downText);
                        }
                    });
                }
            };
        }
        if (speedTimer == null) {
            speedTimer = new Timer();
        }
        // The first sample runs at once, then every 3000 ms on the timer's thread.
        speedTimer.schedule(speedTask, 0, 3000);
        // This is the same fallback as on the share page: on a successful load, either native
        // loader clears the fallback and the report listener, then fills adView with its home or
        // report ad.
        AdShowUtil.fallbackAd = new AdShowUtil.FallbackAd() {
            @Override
            public void handle() {
                NativeAdLoader.getInstance().setLoadFinishListener(new NativeAdLoader.LoadFinishListener() {
                    @Override
                    public void onLoadFinished(boolean loaded) {
                        if (loaded) {
                            AdShowUtil.fallbackAd = null;
                            ReportNativeAdLoader.getInstance().loadFinishListener = null;
                            AdShowUtil.showHomeAd(SpeedResultActivity.this, adView, null);
                        }
                    }
                });
                ReportNativeAdLoader.getInstance().loadFinishListener = new ReportNativeAdLoader.LoadFinishListener() {
                    @Override
                    public void onLoadFinished(boolean loaded) {
                        if (loaded) {
                            AdShowUtil.fallbackAd = null;
                            ReportNativeAdLoader.getInstance().loadFinishListener = null;
                            AdShowUtil.showReportAd(SpeedResultActivity.this, adView, null);
                        }
                    }
                };
            }
        };
        // With the switch on, the router is given this page and adView before the interstitial is
        // requested; with it off, a report native ad is shown directly.
        boolean homeAdditionalAdEnabled = PrefUtil.getHomeAdditionalAdSwitch(this);
        if (homeAdditionalAdEnabled) {
            AdRouter.getInstance().routeType = 5;
            AdRouter.getInstance().activity = this;
            AdRouter.getInstance().adContainer = adView;
            AdShowUtil.showInterstitialAd(this);
        } else {
            AdShowUtil.showReportAd(SpeedResultActivity.this, adView, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Both exits set AdFlags.fromSpeedTestResult before finishing.
        AdFlags.fromSpeedTestResult = true;
        finish();
    }

    @OnClick(R.id.backBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                AdFlags.fromSpeedTestResult = true;
                finish();
        }
    }

    @Override
    public void onStop() {
        // The fallback and report listener are dropped only when
        // MyApplication.instance.inBackground is true.
        if (MyApplication.instance.inBackground) {
            AdShowUtil.fallbackAd = null;
            ReportNativeAdLoader.getInstance().loadFinishListener = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the repeating samples; both fields are then cleared.
        if (speedTimer != null) {
            speedTimer.cancel();
        }
        speedTimer = null;
        speedTask = null;
    }
}
