package app.ads.display;

import app.ads.nativead.ReportNativeAdLoader;

/**
 * ReportNativeAdLoader callback tied to one AdRouter, fixed at construction.
 */
public class AdStateListener implements ReportNativeAdLoader.Callback {
    public final AdRouter state;

    public AdStateListener(AdRouter stateHolder) {
        this.state = stateHolder;
    }
}
