/*
 * Holder pairing an InterstitialAd with a long timeStamp; toString renders both, e.g.
 * StartIntAd{interstitialAd=..., timeStamp=5}.
 */
package app.ads.model;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class StartIntAd {
    public InterstitialAd interstitialAd;
    public long timeStamp;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("StartIntAd{interstitialAd=");
        sb.append(this.interstitialAd);
        sb.append(", timeStamp=");
        sb.append(this.timeStamp);
        sb.append('}');
        return sb.toString();
    }
}
