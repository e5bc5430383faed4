package app.ads.nativead;

import android.content.Context;

/**
 * Context and unit id of one app-open load, used by the paid-event handler.
 */
public class OpenLoadData {
    public Context context;
    public String adUnitId;
}
