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
 * Handles a paid event for an ad tagged "open": the price is sent first to AdPriceUploader and
 * then to Adjust.
 */
public class OpenAdPaidHandler implements o_2 {
    public final OpenLoadData loadData;
    public final b.e.b.d.a.u.a adUnitProvider;

    public OpenAdPaidHandler(OpenLoadData loadData, b.e.b.d.a.u.a adUnitProvider) {
        this.loadData = loadData;
        this.adUnitProvider=adUnitProvider;
    }

    @Override
    public void a(b.e.b.d.a.h_2 adValue) {
        // No Exception escapes this callback. If the upload throws, Adjust is skipped for this
        // event.
        try {
            AdPriceInfo priceInfo = new AdPriceInfo(MyApplication.instance.cachedConfigJson, loadData.adUnitId,
                    adValue.b, adValue.a, adValue.c, "admob", "open");
            AdPriceUploader.getInstance().uploadAdPrice(loadData.context, priceInfo);

            // the reported value is in micros
            double valueInDollars = adValue.c / 1_000_000.0;

            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
            // For example, 250,000 micros gives 0.25, with adValue.b as the currency.
            adjustAdRevenue.setRevenue(valueInDollars, adValue.b);
            adjustAdRevenue.setAdRevenueNetwork("admob");
            // The placement is "start", the same as in the "int" handler.
            adjustAdRevenue.setAdRevenuePlacement("start");
            adjustAdRevenue.setAdRevenueUnit(adUnitProvider.a());
            Adjust.trackAdRevenue(adjustAdRevenue);
        } catch (Exception e) {
            e.printStackTrace();
            InstanceProvider instanceProvider = InstanceProvider.getInstance();
            LogUtil.logError(e, LogUtil.message("start open onPaidEvent Exception:"),
                    instanceProvider, "KahoLog");
        }
    }
}
