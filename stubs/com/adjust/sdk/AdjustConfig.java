// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustConfig (not served).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    /**
     * The arguments are ignored, while the Adjust SDK keeps them.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }
}
