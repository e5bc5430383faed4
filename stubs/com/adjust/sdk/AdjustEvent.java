// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustEvent (not served).
package com.adjust.sdk;

public class AdjustEvent {
    public AdjustEvent(String eventToken) {
    }

    /**
     * Ignored, while the SDK attaches the parameter to the event.
     */
    public void addCallbackParameter(String key, String value) {
    }
}
