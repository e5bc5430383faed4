/*
 * Runs the same load, cache and show cycle for the start slot's app-open ad. It records progress
 * in AdSwitches.startAdState, a field it shares with StartInterstitialAdLoader. It has no load
 * listener, so callers learn of progress only by reading startAdState. showAd empties the cache
 * before showing and sends a dismissal, a show failure or an empty cache to onAdClosed, which
 * posts FinishOrStartTask.
 */
package app.ads.nativead;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.display.AdLoadCallback;
import app.ads.display.AdSwitches;
import app.ads.display.FinishOrStartTask;
import app.ads.model.StartOpenAd;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.InstanceProvider;
import app.proxy2.PrefUtil;

/**
 * start开屏广告加载、缓存与展示
 */
public class OpenAdLoader {

    public static volatile OpenAdLoader instance;

    public Callback callback;

    public StartOpenAd adCache = new StartOpenAd();

    /**
     * Sets startAdState to 1, then 2 with the ad cached on success or 3 on failure.
     */
    public void loadAd(Context context, String adUnitId) {
        InstanceProvider.getInstance().e("开始拉取start开屏广告");
        // Shared with StartInterstitialAdLoader, so whichever start loader ran last sets the
        // value.
        AdSwitches.getInstance().startAdState = 1;
        boolean pricePaidEnable = ConnectionStateHandler.getInstance().state == 1 &&
                !PrefUtil.isBlackListPackage(context);
        LoadData loadData = new LoadData();
        loadData.context = context;
        loadData.adUnitId = adUnitId;
        // The paid-event handler is attached only if the connection and blacklist check passed
        // when this request began.
        AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                InstanceProvider.getInstance().e("start开屏广告拉取成功  ID:" + adUnitId);
                if (pricePaidEnable) {
                    appOpenAd.setOnPaidEventListener(new OpenAdPaidHandler(loadData, appOpenAd));
                }
                AdSwitches.getInstance().startAdState = 2;
                adCache.appOpenAd = appOpenAd;
                adCache.timeStamp = System.currentTimeMillis();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                InstanceProvider.getInstance().e("start开屏广告拉取失败  ID:" + adUnitId + "   loadAdError:" + loadAdError);
                AdSwitches.getInstance().startAdState = 3;
            }
        });
    }

    /**
     * Shows the cached ad; when it is dismissed, fails to show, or nothing is cached, the router's
     * action runs through FinishOrStartTask.
     */
    public void showAd(Activity activity) {
        AppOpenAd ad = adCache.appOpenAd;
        if (ad == null) {
            // With nothing cached, navigation still goes on without an ad, as long as callback is
            // set.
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
                InstanceProvider.getInstance().e("start开屏广告展示失败:" + adError);
                onAdClosed();
            }
        });
        // 状态: 已展示
        AdSwitches.getInstance().startAdState = 3;
        // Cleared before show, so a later showAd takes the empty path until loadAd succeeds again.
        adCache.appOpenAd = null;
        adCache.timeStamp = 0;
        ad.show(activity);
    }

    /**
     * Runs the router's navigation 200 ms later.
     */
    public void onAdClosed() {
        if (callback != null) {
            // callback must be an AdLoadCallback or the cast throws ClassCastException; when
            // callback is null, closing the ad triggers nothing.
            AdLoadCallback loadCallback = (AdLoadCallback) callback;
            loadCallback.state.handler.postDelayed(new FinishOrStartTask(loadCallback), 200L);
        }
    }

    public static OpenAdLoader getInstance() {
        if (instance == null) {
            synchronized (OpenAdLoader.class) {
                if (instance == null) {
                    instance = new OpenAdLoader();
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
