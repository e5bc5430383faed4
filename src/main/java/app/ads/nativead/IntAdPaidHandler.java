package app.ads.nativead;

import app.proxy2.AdPriceUploader;
import app.proxy2.InstanceProvider;
import b.e.b.d.a.o_2;
import common.util.log.helper.LogUtil;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.ad.AdPriceInfo;

/**
 * Handles a paid event for an ad tagged "int": the price is sent first to AdPriceUploader and then
 * to Adjust.
 */
public class IntAdPaidHandler implements o_2 {
    public final LoadData loadData;
    public final b.e.b.d.a.a0.a adUnitProvider;

    public IntAdPaidHandler(LoadData loadData, b.e.b.d.a.a0.a adUnitProvider) {
        this.loadData = loadData;
        this.adUnitProvider = adUnitProvider;
    }

    @Override
    public void a(b.e.b.d.a.h_2 adValue) {
        // No Exception escapes this callback. If the upload throws, the Adjust report below is
        // skipped for this event and the error is only logged.
        try {
            AdPriceInfo priceInfo = new AdPriceInfo(MyApplication.instance.cachedConfigJson, loadData.adUnitId,
                    adValue.b, adValue.a, adValue.c, "admob", "int");
            AdPriceUploader.getInstance().uploadAdPrice(loadData.context, priceInfo);

            // the reported value is in micros
            double valueInDollars = adValue.c / 1_000_000.0;

            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
            // For example, 1,500,000 micros gives 1.5, sent with adValue.b as the currency.
            adjustAdRevenue.setRevenue(valueInDollars, adValue.b);
            adjustAdRevenue.setAdRevenueNetwork("admob");
            adjustAdRevenue.setAdRevenuePlacement("start");
            adjustAdRevenue.setAdRevenueUnit(adUnitProvider.a());
            Adjust.trackAdRevenue(adjustAdRevenue);
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider instanceProvider = InstanceProvider.getInstance();
            LogUtil.logError(e, LogUtil.message("start int onPaidEvent Exception:"),
                    instanceProvider, "KahoLog");
        }
    }
}
