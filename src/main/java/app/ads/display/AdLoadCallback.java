/*
 * OpenAdLoader callback bound to one AdRouter, read later by FinishOrStartTask.
 */
package app.ads.display;

import app.ads.nativead.OpenAdLoader;

public class AdLoadCallback implements OpenAdLoader.Callback {
    public final AdRouter state;

    public AdLoadCallback(AdRouter stateHolder) {
        this.state = stateHolder;
    }
}
