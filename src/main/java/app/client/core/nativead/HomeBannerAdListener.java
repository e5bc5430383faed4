/*
 * Handles the load results of one home banner AdView. A failed load is only logged and leaves the
 * container as it was. A successful load first attaches a paid-event listener if the conditions
 * allow, then swaps the container's content for the banner and makes it visible. The listener
 * holds the activity and container it was built with, so it belongs to the banner created for that
 * page.
 */
package app.client.core.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.ad.AdPriceInfo;

import app.ads.nativead.AdInstanceHolder;
import app.proxy2.AdPriceUploader;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.PrefUtil;

/**
 * Puts the home banner into its container once it loads and, while connected, reports each paid
 * event as an "admob"/"ban" price upload.
 */
public class HomeBannerAdListener extends AdListener {
    public final AdInstanceHolder holder;
    public final String adId;
    public final boolean bannerModeActive;
    public final AdView adView;
    public final String unitId;
    public final Activity activity;
    public final FrameLayout container;

    public HomeBannerAdListener(AdInstanceHolder holder, String adId, boolean bannerModeActive, AdView adView,
                                String unitId, Activity activity, FrameLayout container) {
        this.holder = holder;
        this.adId = adId;
        this.bannerModeActive = bannerModeActive;
        this.adView = adView;
        this.unitId = unitId;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.v("KahoLog", "advertisement home banner拉取失败 id:" + adId);
    }

    @Override
    public void onAdLoaded() {
        Log.v("KahoLog", "advertisement home banner拉取成功 id:" + adId);
        // 联网状态才上报广告
        if (ConnectionStateHandler.getInstance().state == 1 && !PrefUtil.isBlackListPackage(activity)) {
            adView.setOnPaidEventListener(adValue -> {
                try {
                    // unitId is what gets reported; adId appears only in the log lines here.
                    AdPriceInfo adPriceInfo = new AdPriceInfo(MyApplication.instance.connectedServerIp, unitId,
                            adValue.getCurrencyCode(), adValue.getPrecisionType(), adValue.getValueMicros(), "admob", "ban");
                    AdPriceUploader.getInstance().uploadAdPrice(activity, adPriceInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("KahoLog", "home banner onPaidEvent Exception:" + e.getMessage());
                }
            });
        }
        // Cleared first, so a reload replaces the previous banner instead of adding a second one.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
