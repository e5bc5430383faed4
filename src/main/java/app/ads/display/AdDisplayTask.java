/*
 * Runnable that acts on the AdRouter held by an AdEventCallback, branching on the router's
 * routeType. It finishes the activity, starts the router's intent, or passes the router's activity
 * and containers to AdShowUtil. All the state it reads lives on that shared router, so routeType,
 * intent and the containers must be set before the task runs.
 */
package app.ads.display;


public class AdDisplayTask implements Runnable {
    public final AdEventCallback owner;

    public AdDisplayTask(AdEventCallback adEventCallback) {
        this.owner = adEventCallback;
    }

    @Override
    public void run() {
        // Skips everything when the router has no activity; a routeType outside 0 to 6 also falls
        // through with no effect.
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
                // Starts the next screen before finishing, so action 2 moves on from the current
                // screen.
                adRouter.activity.finish();
            } else if (action == 3) {
                AdShowUtil.showHomeAd(adRouter.activity, adRouter.adContainer, adRouter.bannerContainer);
            } else if (action == 4) {
                AdShowUtil.showReportAd(adRouter.activity, adRouter.adContainer, adRouter.bannerContainer);
            } else if (action == 5) {
                AdShowUtil.showExtraNativeAd(adRouter.activity, adRouter.adContainer);
            } else if (action == 6) {
                AdShowUtil.showHomeAd(adRouter.activity, adRouter.adContainer, adRouter.bannerContainer);
                AdShowUtil.AdActionCallback adActionCallback = AdShowUtil.callback;
                if (adActionCallback != null) {
                    adActionCallback.onConnectFinished();
                }
            }
        }
    }
}
