/*
 * StartInterstitialAdLoader callback whose showHomeAd schedules work on its AdRouter's handler to
 * run 200 ms later. The delayed task branches on the router's routeType, finishing or starting
 * activities or passing the router's activity and containers to AdShowUtil. For type 6 it also
 * fires AdShowUtil's shared static callback. Each call to showHomeAd posts a separate task, so
 * repeated calls act repeatedly.
 */
package app.ads.display;

import android.util.Log;

import app.ads.nativead.StartInterstitialAdLoader;
import app.proxy2.InstanceProvider;

public class HomeAdDisplayCallback implements StartInterstitialAdLoader.Callback {
    public final AdRouter holder;

    public HomeAdDisplayCallback(AdRouter stateHolder) {
        this.holder = stateHolder;
    }

    public void showHomeAd() {
        // Passes a string holding the current call stack to InstanceProvider's d before
        // scheduling.
        InstanceProvider.getInstance().d(new StringBuilder("ShowAdUtil showHomeAd stack:::::::").append(Log.getStackTraceString(new Throwable())).toString());
        // The router's handler must be set before this call; the work runs after the delay, not
        // inline.
        this.holder.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity is checked when the delayed task runs, not when it is posted, so an
                // activity set to null in the meantime makes this a no-op.
                if (HomeAdDisplayCallback.this.holder.activity != null) {
                    AdRouter adRouter = HomeAdDisplayCallback.this.holder;
                    int action = adRouter.routeType;
                    // Actions 3-5 show ads in the router's containers; 6 shows the home ad and notifies the callback
                    if (action == 0) {
                        adRouter.activity.finish();
                    } else if (action == 1) {
                        InstanceProvider.getInstance().d("@@@@@@@@@@@@@@@@@@@@@@@");
                        adRouter.activity.startActivity(adRouter.intent);
                    } else if (action == 2) {
                        InstanceProvider.getInstance().d("####################");
                        adRouter.activity.startActivity(adRouter.intent);
                        adRouter.activity.finish();
                    } else if (action == 3) {
                        AdShowUtil.showHomeAd(adRouter.activity, adRouter.adContainer, adRouter.bannerContainer);
                    } else if (action == 4) {
                        AdShowUtil.showReportAd(adRouter.activity, adRouter.adContainer, adRouter.bannerContainer);
                    } else if (action == 5) {
                        AdShowUtil.showExtraNativeAd(adRouter.activity, adRouter.adContainer);
                    } else if (AdRouter.getInstance().routeType == 6) {
                        AdShowUtil.showHomeAd(adRouter.activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                        // The callback is a static field read at run time and may be null, in
                        // which case only the ad is shown.
                        AdShowUtil.AdActionCallback adActionCallback = AdShowUtil.callback;
                        if (adActionCallback != null) {
                            adActionCallback.onConnectFinished();
                        }
                    }
                }
            }
        }, 200L);
    }
}
