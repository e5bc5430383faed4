/*
 * Holder pairing an AppOpenAd with a long timeStamp; toString renders both, e.g.
 * StartOpenAd{appOpenAd=..., timeStamp=5}.
 */
package app.ads.model;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class StartOpenAd {
    public AppOpenAd appOpenAd;
    public long timeStamp;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("StartOpenAd{appOpenAd=");
        sb.append(this.appOpenAd);
        sb.append(", timeStamp=");
        sb.append(this.timeStamp);
        sb.append('}');
        return sb.toString();
    }
}
