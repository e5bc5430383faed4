/*
 * Holder pairing a NativeAd with a long timeStamp; toString renders both, e.g.
 * HomeNativeAd{nativeAd=..., timeStamp=5}.
 */
package app.ads.model;

import com.google.android.gms.ads.nativead.NativeAd;

public class HomeNativeAd {
    public NativeAd nativeAd;
    public long timeStamp;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("HomeNativeAd{nativeAd=");
        sb.append(this.nativeAd);
        sb.append(", timeStamp=");
        sb.append(this.timeStamp);
        sb.append('}');
        return sb.toString();
    }
}
