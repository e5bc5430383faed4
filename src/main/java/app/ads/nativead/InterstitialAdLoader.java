/*
 * Loads, caches and shows the interstitial used by the finish slot, tracking its progress in
 * AdSwitches.finishAdState. loadAd sends the SDK request and, on success, stores the ad with its
 * load time in adCache. showAd takes the cached ad out before showing it, so each ad is shown at
 * most once. Every exit from showAd, including an empty cache, ends in onAdClosed, which posts the
 * follow-up task through the callback's handler.
 */
package app.ads.nativead;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.display.AdDisplayTask;
import app.ads.display.AdEventCallback;
import app.ads.display.AdSwitches;
import app.ads.model.FinishIntAd;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.InstanceProvider;
import app.proxy2.PrefUtil;

/**
 * finish插屏广告加载、缓存与展示
 */
public class InterstitialAdLoader {

    public static volatile InterstitialAdLoader instance;

    public Callback callback;

    /**
     * Told when a load ends, whether it succeeded or failed.
     */
    public AdFinishListener finishListener;

    public FinishIntAd adCache = new FinishIntAd();

    /**
     * Sets finishAdState to 1, then 2 with the ad cached on success or 3 on failure.
     */
    public void loadAd(Context context, String adUnitId) {
        InstanceProvider.getInstance().e("开始拉取finish插屏广告");
        AdSwitches.getInstance().finishAdState = 1;
        // Decided when the request starts, not when the ad arrives. Paid events are reported only
        // if the connection state was 1 and the package was not blacklisted at that moment.
        boolean pricePaidEnable = ConnectionStateHandler.getInstance().state == 1 &&
                !PrefUtil.isBlackListPackage(context);
        // Carries the context and unit id into the revenue reporter that is attached on success.
        LoadData loadData = new LoadData();
        loadData.context = context;
        loadData.adUnitId = adUnitId;
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                InstanceProvider.getInstance().e("finish插屏广告拉取成功  ID:" + adUnitId);
                if (pricePaidEnable) {
                    interstitialAd.setOnPaidEventListener(new AdRevenueReporter(loadData, interstitialAd));
                }
                AdSwitches.getInstance().finishAdState = 2;
                adCache.interstitialAd = interstitialAd;
                adCache.timeStamp = System.currentTimeMillis();
                // The listener fires on both success and failure, so waiting code is released
                // either way, but it is not told which outcome happened.
                if (finishListener != null) {
                    finishListener.onAdFinish();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                InstanceProvider.getInstance().e("finish插屏广告拉取失败  ID:" + adUnitId + "   loadAdError:" + loadAdError);
                AdSwitches.getInstance().finishAdState = 3;
                if (finishListener != null) {
                    finishListener.onAdFinish();
                }
            }
        });
    }

    /**
     * Shows the cached ad; when it is dismissed, fails to show, or nothing is cached, the router's
     * action runs through AdDisplayTask.
     */
    public void showAd(Activity activity) {
        InterstitialAd ad = adCache.interstitialAd;
        if (ad == null) {
            onAdClosed();
            return;
        }
        // Attached before show, so both a dismissal and a show failure reach onAdClosed.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                InstanceProvider.getInstance().e("finish插屏广告展示失败:" + adError);
                onAdClosed();
            }
        });
        // 状态: 已展示
        AdSwitches.getInstance().finishAdState = 3;
        // Emptying the cache before show means any later showAd, until the next load succeeds,
        // takes the empty-cache path straight to onAdClosed.
        adCache.interstitialAd = null;
        adCache.timeStamp = 0;
        ad.show(activity);
    }

    /**
     * Runs the router's action 200 ms later.
     */
    public void onAdClosed() {
        if (callback != null) {
            // callback must be an AdEventCallback or this cast throws ClassCastException; with a
            // null callback no follow-up runs at all.
            AdEventCallback eventCallback = (AdEventCallback) callback;
            // Runs AdDisplayTask on that handler's thread after 200 ms rather than inside the SDK
            // callback.
            eventCallback.state.handler.postDelayed(new AdDisplayTask(eventCallback), 200L);
        }
    }

    public static InterstitialAdLoader getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdLoader.class) {
                if (instance == null) {
                    instance = new InterstitialAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 状态回调
     */
    public interface Callback {
    }

    /**
     * Told when a finish interstitial load ends.
     */
    public interface AdFinishListener {
        void onAdFinish();
    }
}
