// Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics (not served).
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static volatile FirebaseCrashlytics instance;

    public static FirebaseCrashlytics getInstance() {
        if (instance == null) {
            synchronized (FirebaseCrashlytics.class) {
                if (instance == null) {
                    instance = new FirebaseCrashlytics();
                }
            }
        }
        return instance;
    }

    /**
     * The flag is ignored; in Crashlytics it switches reporting.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
