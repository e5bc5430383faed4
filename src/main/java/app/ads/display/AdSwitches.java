/*
 * Process-wide singleton whose public fields the loaders and the router read and write without
 * locking. The four state fields gate new loads: AdRouter.loadAds skips any slot whose state is 1
 * or 2.
 */
package app.ads.display;

/**
 * Load states of the four ad slots (0 never loaded, 1 loading, 2 cached, 3 failed or shown) and
 * the switches that weigh one slot against another.
 */
public class AdSwitches {

    public static volatile AdSwitches instance;

    public int startAdState;
    public int finishAdState;
    public int homeAdState;
    public int reportAdState;

    public boolean compareFinishWithStart;
    public boolean compareStartWithFinish;
    public boolean compareHomeWithReport;

    /**
     * 2: the connected page does not wait for the finish interstitial.
     */
    public int adMode;

    public static AdSwitches getInstance() {
        if (instance == null) {
            synchronized (AdSwitches.class) {
                if (instance == null) {
                    instance = new AdSwitches();
                }
            }
        }
        return instance;
    }
}
