/*
 * The splash waits on two sources: the stored config read in startSplash, and the EventBus events
 * that carry the fresh config and the ad switch map. A 100 ms polling task on the main-thread
 * handler checks for readiness each tick and starts the start-ad load once. After readiness or the
 * maximum time, it calls handOver, which sets AdRouter's route and then shows the start ad or
 * leaves at once. The shared flags are touched only from main-thread callbacks, so they need no
 * locking.
 */
package com.lorvezo.khp.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.display.AdRouter;
import app.ads.display.AdShowUtil;
import app.ads.display.AdSwitches;
import app.ads.display.MainAdUtil;
import app.proxy.AdFlags;
import app.proxy2.InstanceProvider;
import app.proxy2.PrefUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.SplashConfigModel;
import com.lorvezo.khp.beans.ad.AdInfo;
import com.lorvezo.khp.beans.resp.ConfigModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * Launcher page. On the first start it shows the privacy layout until the user confirms. It then
 * plays the splash animation while the global config arrives, at most kaho_start_ani_maximum_time
 * seconds, and hands over through AdRouter: to MainActivity on a cold start, back to the page the
 * user left when shown over a returning page; with the start ad when the config switches it on.
 */
public class SplashActivity extends Activity {

    @BindView(R.id.privacyLayout)
    public RelativeLayout privacyLayout;
    @BindView(R.id.animationView)
    public LottieAnimationView animationView;
    @BindView(R.id.animationView2)
    public LottieAnimationView animationView2;

    /**
     * Main-looper handler, so waitTask runs on the same thread as the MAIN-mode subscribers that
     * write the shared fields.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /** True until the privacy layout has been confirmed once (prefs "Config"/"PrivacyAccepted"). */
    public boolean firstStart;
    /** True when MyApplication started this splash over the page the user returns to. */
    public boolean hotStart;
    /** Longest wait in seconds, from the arriving, stored or built-in config. */
    public int animationMaxTime;
    /**
     * Set from the SplashConfigModel; it matters only on the first start, where it alone lets a
     * switched-on start ad show.
     */
    public boolean firstIntoIsShowStartAd;
    /** The config's "start" ad switch; null until the config has arrived. */
    public Boolean startAdSwitch;
    /**
     * Makes AdRouter.loadAds run once per splash even though checkHandOver runs every 100 ms.
     */
    public boolean adsLoading;
    /**
     * Set first in handOver, so a waitTask that is already queued returns at once.
     */
    public boolean handedOver;
    /**
     * uptimeMillis when the animations began; the maximum wait is measured from here, so time
     * spent on the privacy layout does not count.
     */
    public long startTime;

    /** Checks every 100 ms whether the splash can hand over. */
    public Runnable waitTask = new Runnable() {
        @Override
        public void run() {
            checkHandOver();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ButterKnife.bind(this);
        // Registered before the privacy check, so config events posted while the privacy layout is
        // up still fill the fields.
        EventBus.getDefault().register(this);
        MainAdUtil.resetReturnFlags();
        // A launcher start is a cold start; otherwise lastActivity, only set once the app went to
        // background, marks a return.
        hotStart = MyApplication.lastActivity != null && !Intent.ACTION_MAIN.equals(getIntent().getAction());
        firstStart = !getSharedPreferences("Config", MODE_PRIVATE).getBoolean("PrivacyAccepted", false);
        if (firstStart) {
            privacyLayout.setVisibility(View.VISIBLE);
        } else {
            privacyLayout.setVisibility(View.GONE);
            startSplash();
        }
    }

    /**
     * confirm (or its row) accepts the privacy policy and goes on; close declines and quits.
     */
    @OnClick({R.id.confirmLayout, R.id.close, R.id.confirm})
    public void onClick(View v) {
        // Declining only finishes; nothing is stored, so the privacy layout shows again on the
        // next launch.
        if (v.getId() == R.id.close) {
            finish();
        } else if (privacyLayout.getVisibility() == View.VISIBLE) {
            getSharedPreferences("Config", MODE_PRIVATE).edit().putBoolean("PrivacyAccepted", true).apply();
            privacyLayout.setVisibility(View.GONE);
            startSplash();
        }
    }

    /**
     * Plays the animations and starts waiting. The stored config (or the built-in one) gives the
     * first maximum time; a returning page fetches no config, so there it also decides the ad.
     */
    public void startSplash() {
        animationView.playAnimation();
        animationView2.playAnimation();
        startTime = SystemClock.uptimeMillis();
        ConfigModel config = PrefUtil.getGlobalConfig(this);
        // onSplashConfig may replace this later; checkHandOver reads the field on each tick, so a
        // newer limit applies from the next tick.
        animationMaxTime = config.getKaho_start_ani_maximum_time();
        // On a cold start, startAdSwitch stays null until onAdSwitch, and checkHandOver keeps
        // waiting for that arrival.
        if (hotStart) {
            AdInfo startAdInfo = PrefUtil.getAdInfo(this, "start");
            startAdSwitch = startAdInfo != null && startAdInfo.isAdSwitch();
        }
        // The first check runs on the next looper pass rather than inside onCreate or the click.
        handler.post(waitTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashConfig(SplashConfigModel model) {
        InstanceProvider.getInstance().d("Splash config: maxTime " + model.getAnimationMaxTime());
        animationMaxTime = model.getAnimationMaxTime();
        firstIntoIsShowStartAd = model.isFirstIntoIsShowStartAd();
    }

    /**
     * The ad location -> switch map posted right after the SplashConfigModel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdSwitch(HashMap<String, Boolean> adSwitch) {
        // A missing or null "start" entry counts as off; any arrival makes startAdSwitch non-null,
        // and that is what checkHandOver waits on.
        startAdSwitch = Boolean.TRUE.equals(adSwitch.get("start"));
    }

    /**
     * The start ad shows when its switch is on, on the first start only with kaho_first_start_ad.
     */
    public boolean showStartAd() {
        // The null check comes first so the Boolean is unboxed only once set. Example: switch on,
        // first start and firstIntoIsShowStartAd false give false; the same switch on a later
        // start gives true.
        return startAdSwitch != null && startAdSwitch && (!firstStart || firstIntoIsShowStartAd);
    }

    /**
     * Hands over once the config is in and, with the start ad on, that ad is loaded or failed;
     * at the latest when the maximum time is up.
     */
    public void checkHandOver() {
        if (handedOver) return;
        // showStartAd can only turn true once startAdSwitch is set, so the load starts on the
        // first tick after the switch arrives.
        if (showStartAd() && !adsLoading) {
            adsLoading = true;
            AdRouter.getInstance().loadAds(this);
        }
        boolean ready = startAdSwitch != null
                && (!showStartAd() || AdSwitches.getInstance().startAdState >= 2);
        // Example: animationMaxTime 5 gives 5000 ms; a tick 5030 ms after startTime hands over
        // even if no config ever came.
        if (ready || SystemClock.uptimeMillis() - startTime >= animationMaxTime * 1000L) {
            handOver();
        } else {
            handler.postDelayed(waitTask, 100);
        }
    }

    /**
     * Action 2 with MainActivity on a cold start, 0 (back to the page left) over a returning
     * page; the start ad's close applies it, otherwise it is applied here.
     */
    public void handOver() {
        handedOver = true;
        // Drops a tick that is already queued, so polling stops here.
        handler.removeCallbacks(waitTask);
        AdRouter router = AdRouter.getInstance();
        router.activity = this;
        if (hotStart) {
            router.routeType = 0;
        } else {
            router.routeType = 2;
            router.intent = new Intent(this, MainActivity.class);
        }
        // Both flags are set before the ad or the next page starts, so either one already sees
        // them.
        AdFlags.fromSplash = true;
        MyApplication.getInstance().setSplashFinished(true);
        // With the ad, the splash stays open; the route set above is applied when the ad closes.
        if (showStartAd()) {
            AdShowUtil.showStartAd(this);
        } else {
            // A returning page still lies beneath, so finishing alone brings it back.
            if (!hotStart) {
                startActivity(router.intent);
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps later config events off a destroyed activity, and removing waitTask
        // ends the polling if handOver never ran.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(waitTask);
        animationView.cancelAnimation();
        animationView2.cancelAnimation();
    }
}
