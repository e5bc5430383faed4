// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (not served): initialization completes at once.
// Loads made through the other stand-ins answer on the main thread (`answer`); `fill` (stand-in only) decides whether
// they succeed or fail with the no-fill error of `noFill`.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static volatile boolean fill = true;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Called at once on the calling thread, while the SDK reports completion later and
            // asynchronously.
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }

    /** Posts an SDK answer to the main thread, as the SDK does. */
    public static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The no-fill error a load answers with when fill is off. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
