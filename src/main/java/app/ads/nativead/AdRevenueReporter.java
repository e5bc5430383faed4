/*
 * Reports each paid event of an interstitial ad in two ways. It builds an AdPriceInfo from the
 * connected server IP, the unit id in loadData and the AdValue fields, tags it "admob" and "int",
 * and hands it with loadData's context to AdPriceUploader. It then sends the same value to Adjust
 * as ad revenue. Both collaborators are final, are fixed in the constructor, and are read on every
 * onPaidEvent call.
 */
package app.ads.nativead;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.ad.AdPriceInfo;

import app.proxy2.AdPriceUploader;

public class AdRevenueReporter implements OnPaidEventListener {

    public final LoadData loadData;

    public final InterstitialAd interstitialAd;

    @Override
    public void onPaidEvent(AdValue value) {

        // MyApplication.instance must already exist here. The upload gets the raw micro value and
        // precision type, not the converted revenue.
        AdPriceInfo adPriceInfo = new AdPriceInfo(MyApplication.instance.connectedServerIp,
                loadData.adUnitId,
                value.getCurrencyCode(), //货币代码
                value.getPrecisionType(),
                value.getValueMicros(), //获取交货时以百万分之一单位表示的广告印象值（以微货币单位表示）。
                "admob",
                "int"
        );

        //上传广告价值
        AdPriceUploader.getInstance().uploadAdPrice(loadData.context, adPriceInfo);

        //上报Adjust  ----流量分析
        double revenue = value.getValueMicros() / (1000 * 1000d);
        // The revenue above turns micro-units into whole currency units, e.g. value.getValueMicros() of 1,500,000
        // gives 1.5 in the currency code value.getCurrencyCode().
        AdjustAdRevenue ar = new AdjustAdRevenue("admob_sdk");
        ar.setRevenue(revenue, value.getCurrencyCode());
        ar.setAdRevenueNetwork("admob");
        // Every interstitial paid event reported through this class uses the same fixed placement.
        ar.setAdRevenuePlacement("finish");
        // The Adjust unit comes from interstitialAd, while the upload uses loadData.adUnitId.
        ar.setAdRevenueUnit(interstitialAd.getAdUnitId());
        Adjust.trackAdRevenue(ar);
    }

    public AdRevenueReporter(LoadData loadData, InterstitialAd interstitialAd) {
        this.loadData = loadData;
        this.interstitialAd = interstitialAd;
    }
}
