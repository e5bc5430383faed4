/*
 * Runnable that reads routeType from the AdRouter behind an AdLoadCallback and either finishes
 * that router's activity, starts its intent, or does both.
 */
package app.ads.display;

public class FinishOrStartTask implements Runnable {
    public final AdLoadCallback owner;

    public FinishOrStartTask(AdLoadCallback adLoadCallback) {
        this.owner = adLoadCallback;
    }

    @Override
    public void run() {
        // Does nothing without an activity, or when routeType is not 0, 1 or 2; the ad-showing
        // types are ignored here.
        if (this.owner.state.activity != null) {
            AdRouter adRouter = this.owner.state;
            int action = adRouter.routeType;
            // 0: finish, 1: open the next screen, 2: open the next screen and finish this one
            if (action == 0) {
                adRouter.activity.finish();
            } else if (action == 1) {
                adRouter.activity.startActivity(adRouter.intent);
            } else if (action == 2) {
                adRouter.activity.startActivity(adRouter.intent);
                adRouter.activity.finish();
            }
        }
    }
}
