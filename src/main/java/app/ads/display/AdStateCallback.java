/*
 * NativeAdLoader callback holding one AdRouter, fixed at construction and exposed as state.
 */
package app.ads.display;

import app.ads.nativead.NativeAdLoader;

public class AdStateCallback implements NativeAdLoader.Callback {
    public final AdRouter state;

    public AdStateCallback(AdRouter stateHolder) {
        this.state = stateHolder;
    }
}
