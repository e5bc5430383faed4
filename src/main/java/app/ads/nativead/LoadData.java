package app.ads.nativead;

import android.content.Context;

/**
 * Context and unit id of one start interstitial load, used by the paid-event handler.
 */
public class LoadData {
    public Context context;
    public String adUnitId;
}
