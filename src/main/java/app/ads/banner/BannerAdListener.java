/*
 * Reacts to load events for one banner AdView. On success it puts the view into the given
 * container and makes the container visible. While the shared connection state is 1 and the
 * package is not blacklisted, it also registers a paid-event handler that uploads each revenue
 * report. Both load outcomes reset AdState.loading to false.
 */
package app.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import app.proxy2.AdPriceUploader;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.PrefUtil;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.ad.AdPriceInfo;

public class BannerAdListener extends AdListener {
    public final String adId;
    public final Activity activity;
    public final AdState state;
    public final AdView adView;
    public final FrameLayout container;

    /**
     * Only keeps references; the AdView and container are used when the load finishes, so both
     * must still be valid then.
     */
    public BannerAdListener(AdState state, String adId, Activity activity, AdView adView, FrameLayout container) {
        super();
        this.state = state;
        this.adId = adId;
        this.activity = activity;
        this.adView = adView;
        this.container = container;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.v("KahoLog", "advertisement 伸缩banner拉取失败 id:" + adId);
        // Cleared on failure too, so a later report page can request a banner again.
        state.loading = false;
    }

    @Override
    public void onAdLoaded() {
        Log.v("KahoLog", "advertisement 伸缩banner拉取成功 id:" + adId);
        // 联网状态才上报广告
        if (ConnectionStateHandler.getInstance().state == 1 && !PrefUtil.isBlackListPackage(activity)){
            // 广告展示收益回调
            adView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    try {
                        // Builds the revenue record from the server IP saved at connect time, the
                        // ad unit id, and the currency, precision and micro-unit value of this
                        // payment, tagged as an admob banner.
                        AdPriceInfo adPriceInfo =
                                new AdPriceInfo(MyApplication.instance.connectedServerIp,adId,
                                        adValue.getCurrencyCode(), adValue.getPrecisionType(),
                                        adValue.getValueMicros(), "admob", "ban");
                        // A failed upload is caught and logged here, so it never reaches the ad
                        // SDK's callback thread.
                        AdPriceUploader.getInstance().uploadAdPrice(activity,adPriceInfo);
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.e("KahoLog", "report banner onPaidEvent Exception:" + e.getMessage());
                    }
                }
            });
        }
        // Clears earlier views first, so repeated loads leave a single banner in the container.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        // Reset only after the view is placed.
        state.loading = false;
    }

    @Override
    public void onAdOpened() {
        Log.v("KahoLog", "advertisement 伸缩banner展示成功 id:" + adId);
    }
}
