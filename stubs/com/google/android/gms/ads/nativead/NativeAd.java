// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd (not served): a loaded ad with a
// fixed headline and body and no icon.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;

public abstract class NativeAd {
    private OnPaidEventListener onPaidEventListener;

    public String getHeadline() {
        return "Ad headline";
    }

    public String getBody() {
        return "Ad body";
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        // Always null, while the SDK returns the ad's media content.
        return null;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /**
     * No-op, and the stored paid-event listener is never called.
     */
    public void destroy() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
