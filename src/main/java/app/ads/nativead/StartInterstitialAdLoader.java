/*
 * Loads the start slot's ad when the start AdInfo type is an interstitial, writing the same
 * AdSwitches.startAdState field as the app-open loader. loadAd requests the ad and caches it with
 * its load time. showAd removes the ad from the cache, marks the slot as shown and then shows it.
 * A dismissal, a show failure or an empty cache all end in onAdClosed, which calls the callback's
 * showHomeAd directly instead of posting a delayed task.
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

import app.ads.display.AdSwitches;
import app.ads.display.HomeAdDisplayCallback;
import app.ads.model.StartIntAd;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.InstanceProvider;
import app.proxy2.PrefUtil;

/**
 * start插屏广告加载、缓存与展示
 */
public class StartInterstitialAdLoader {

    public static volatile StartInterstitialAdLoader instance;

    public Callback callback;

    public StartIntAd adCache = new StartIntAd();

    /**
     * Sets startAdState to 1, then 2 with the ad cached on success or 3 on failure.
     */
    public void loadAd(Context context, String adUnitId) {
        InstanceProvider.getInstance().e("开始拉取start插屏广告");
        // Shared with OpenAdLoader, so AdRouter.loadAds treats both start types as one slot.
        AdSwitches.getInstance().startAdState = 1;
        boolean pricePaidEnable = ConnectionStateHandler.getInstance().state == 1 &&
                !PrefUtil.isBlackListPackage(context);
        LoadData loadData = new LoadData();
        loadData.context = context;
        loadData.adUnitId = adUnitId;
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                InstanceProvider.getInstance().e("start插屏广告拉取成功  ID:" + adUnitId);
                if (pricePaidEnable) {
                    // Attached only if the connection and blacklist check passed when this request
                    // began.
                    interstitialAd.setOnPaidEventListener(new IntAdPaidHandler(loadData, interstitialAd));
                }
                AdSwitches.getInstance().startAdState = 2;
                adCache.interstitialAd = interstitialAd;
                adCache.timeStamp = System.currentTimeMillis();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                InstanceProvider.getInstance().e("start插屏广告拉取失败  ID:" + adUnitId + "   loadAdError:" + loadAdError);
                AdSwitches.getInstance().startAdState = 3;
            }
        });
    }

    /**
     * Shows the cached ad; when it is dismissed, fails to show, or nothing is cached, the router's
     * action runs through HomeAdDisplayCallback.
     */
    public void showAd(Activity activity) {
        InterstitialAd ad = adCache.interstitialAd;
        if (ad == null) {
            // An empty cache still hands off to the home ad flow.
            onAdClosed();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                InstanceProvider.getInstance().e("start插屏广告展示失败:" + adError);
                onAdClosed();
            }
        });
        // 状态: 已展示
        AdSwitches.getInstance().startAdState = 3;
        // Emptied before show, so the same ad cannot be shown twice.
        adCache.interstitialAd = null;
        adCache.timeStamp = 0;
        ad.show(activity);
    }

    /**
     * Runs the router's action 200 ms later.
     */
    public void onAdClosed() {
        // callback must be a HomeAdDisplayCallback or the cast throws. showHomeAd runs
        // synchronously inside this call, with no 200 ms delay.
        if (callback != null) {
            ((HomeAdDisplayCallback) callback).showHomeAd();
        }
    }

    public static StartInterstitialAdLoader getInstance() {
        if (instance == null) {
            synchronized (StartInterstitialAdLoader.class) {
                if (instance == null) {
                    instance = new StartInterstitialAdLoader();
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
}
