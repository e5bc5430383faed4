/*
 * Holder pairing an InterstitialAd with a long timeStamp; toString renders both, e.g.
 * FinishIntAd{interstitialAd=..., timeStamp=5}.
 */
package app.ads.model;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class FinishIntAd {
    public InterstitialAd interstitialAd;
    public long timeStamp;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FinishIntAd{interstitialAd=");
        sb.append(this.interstitialAd);
        sb.append(", timeStamp=");
        sb.append(this.timeStamp);
        sb.append('}');
        return sb.toString();
    }
}
