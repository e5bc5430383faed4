/*
 * InterstitialAdLoader callback bound to one AdRouter, whose state AdDisplayTask reads when run.
 */
package app.ads.display;

import app.ads.nativead.InterstitialAdLoader;

public class AdEventCallback implements InterstitialAdLoader.Callback {
    public final AdRouter state;

    public AdEventCallback(AdRouter stateHolder) {
        this.state = stateHolder;
    }
}
