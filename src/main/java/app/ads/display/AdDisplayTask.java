package app.ads.display;

import app.home.callback.RetryConnectCallback;

/**
 * Applies the router's action. It is skipped when the activity is null, and codes outside 0 to 6
 * do nothing.
 */
public class AdDisplayTask implements Runnable {
    public final AdEventCallback owner;

    public AdDisplayTask(AdEventCallback adEventCallback) {
        this.owner = adEventCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.state.activity != null) {
            AdRouter adRouter = this.owner.state;
            int action = adRouter.routeType;
            // Actions 3-5 show ads in the router's containers; 6 shows the home ad and notifies the callback
            if (action == 0) {
                adRouter.activity.finish();
            } else if (action == 1) {
                adRouter.activity.startActivity(adRouter.intent);
            } else if (action == 2) {
                adRouter.activity.startActivity(adRouter.intent);
                this.owner.state.activity.finish();
            } else if (action == 3) {
                AdShowUtil.showHomeAd(adRouter.activity, adRouter.adContainer, adRouter.bannerContainer);
            } else if (action == 4) {
                AdShowUtil.showReportAd(adRouter.activity, adRouter.adContainer, adRouter.bannerContainer);
            } else if (action == 5) {
                AdShowUtil.showExtraNativeAd(adRouter.activity, adRouter.adContainer);
            } else if (action == 6) {
                AdShowUtil.showHomeAd(adRouter.activity, adRouter.adContainer, adRouter.bannerContainer);
                // When set, the static callback must be a RetryConnectCallback or the cast throws.
                AdShowUtil.AdActionCallback adActionCallback = AdShowUtil.callback;
                if (adActionCallback != null) {
                    ((RetryConnectCallback) adActionCallback).onConnectFinished();
                }
            }
        }
    }
}
