/*
 * Reports each paid interstitial event twice: first as a price record sent through the shared
 * uploader, then as ad revenue tracked by Adjust. One try block covers both, so any exception is
 * printed and logged instead of reaching the ad SDK's caller.
 */
package app.ads.nativead;

import app.proxy2.AdPriceUploader;
import app.proxy2.InstanceProvider;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.util.LogUtil;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.ad.AdPriceInfo;

public class IntAdPaidHandler implements OnPaidEventListener {
    /**
     * Gives the ad unit id and context for the price upload, while the Adjust report reads its
     * unit id from the ad object.
     */
    public final LoadData loadData;
    public final InterstitialAd adUnitProvider;

    public IntAdPaidHandler(LoadData loadData, InterstitialAd adUnitProvider) {
        this.loadData = loadData;
        this.adUnitProvider = adUnitProvider;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        try {
            // The record keeps the raw micros value and is tagged "admob" and "int".
            AdPriceInfo priceInfo = new AdPriceInfo(MyApplication.instance.connectedServerIp, loadData.adUnitId,
                    adValue.getCurrencyCode(), adValue.getPrecisionType(), adValue.getValueMicros(), "admob", "int");
            // This runs first, so if the upload throws, Adjust never tracks this event.
            AdPriceUploader.getInstance().uploadAdPrice(loadData.context, priceInfo);

            // the reported value is in micros
            double revenue = adValue.getValueMicros() / 1_000_000.0;

            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
            // For example, 1,500,000 micros gives 1.5, sent with adValue.getCurrencyCode() as the currency.
            adjustAdRevenue.setRevenue(revenue, adValue.getCurrencyCode());
            adjustAdRevenue.setAdRevenueNetwork("admob");
            adjustAdRevenue.setAdRevenuePlacement("start");
            adjustAdRevenue.setAdRevenueUnit(adUnitProvider.getAdUnitId());
            Adjust.trackAdRevenue(adjustAdRevenue);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logException(e, LogUtil.newBuilder("start int onPaidEvent Exception:"),
                    InstanceProvider.getInstance(), "KahoLog");
        }
    }
}
