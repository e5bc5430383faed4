package app.ads.display;

import app.ads.nativead.ProviderHolderB;

/**
 * ProviderHolderB callback tied to one AdRouter, fixed at construction.
 */
public class AdStateListener implements ProviderHolderB.Callback {
    public final AdRouter state;

    public AdStateListener(AdRouter stateHolder) {
        this.state = stateHolder;
    }
}
