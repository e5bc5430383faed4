/*
 * Both fields are set right after construction, before the ad request starts.
 */
package app.ads.nativead;

import android.content.Context;

/**
 * Context and unit id of one ad load, used by the paid-event handlers.
 */
public class LoadData {
    public Context context;
    public String adUnitId;
}
