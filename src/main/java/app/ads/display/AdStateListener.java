package app.ads.display;

import app.main.core.loader.AdProvider;

/**
 * AdProvider callback tied to one AdRouter, fixed at construction.
 */
public class AdStateListener implements AdProvider.Callback {
    public final AdRouter state;

    public AdStateListener(AdRouter stateHolder) {
        this.state = stateHolder;
    }
}
