/*
 * Handles paid events for app open ads in the same way as the interstitial handler, differing only
 * in the "open" format tag and the log text. The application's current server address, the ad
 * value fields and the ad unit id go into a price record for upload. The micros are then converted
 * for Adjust revenue tracking, and any failure is caught and logged.
 */
package app.ads.nativead;

import app.proxy2.AdPriceUploader;
import app.proxy2.InstanceProvider;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import app.util.LogUtil;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.ad.AdPriceInfo;

public class OpenAdPaidHandler implements OnPaidEventListener {
    public final LoadData loadData;
    /**
     * Only its ad unit id is used, and only for the Adjust revenue unit.
     */
    public final AppOpenAd adUnitProvider;

    public OpenAdPaidHandler(LoadData loadData, AppOpenAd adUnitProvider) {
        this.loadData = loadData;
        this.adUnitProvider=adUnitProvider;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        try {
            AdPriceInfo priceInfo = new AdPriceInfo(MyApplication.instance.connectedServerIp, loadData.adUnitId,
                    adValue.getCurrencyCode(), adValue.getPrecisionType(), adValue.getValueMicros(), "admob", "open");
            // An exception here skips the Adjust steps below for this event.
            AdPriceUploader.getInstance().uploadAdPrice(loadData.context, priceInfo);

            // the reported value is in micros
            double revenue = adValue.getValueMicros() / 1_000_000.0;

            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
            // For example, 250,000 micros gives 0.25, with adValue.getCurrencyCode() as the currency.
            adjustAdRevenue.setRevenue(revenue, adValue.getCurrencyCode());
            adjustAdRevenue.setAdRevenueNetwork("admob");
            // This uses the placement label "start", the same label the interstitial handler
            // sends.
            adjustAdRevenue.setAdRevenuePlacement("start");
            adjustAdRevenue.setAdRevenueUnit(adUnitProvider.getAdUnitId());
            Adjust.trackAdRevenue(adjustAdRevenue);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logException(e, LogUtil.newBuilder("start open onPaidEvent Exception:"),
                    InstanceProvider.getInstance(), "KahoLog");
        }
    }
}
