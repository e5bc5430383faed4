// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MediaContent (not served).
package com.google.android.gms.ads;

public interface MediaContent {
}
