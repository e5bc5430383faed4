// Stand-in for the Adjust SDK's com.adjust.sdk.Adjust (not served): keeps the ad revenues tracked; events go nowhere.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<AdjustAdRevenue> adRevenues = new ArrayList<>();

    /**
     * No-op, while the Adjust SDK starts its tracking here.
     */
    public static void onCreate(AdjustConfig config) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        adRevenues.add(adRevenue);
    }
}
