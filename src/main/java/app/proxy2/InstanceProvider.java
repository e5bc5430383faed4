package app.proxy2;

import android.util.Log;

/**
 * The app's logger: writes to Logcat under the tag "AppLog" unless a tag is given.
 */
public class InstanceProvider {

    /**
     * Volatile keeps the double-checked locking from publishing a half-built instance.
     */
    public static volatile InstanceProvider instance;

    public static InstanceProvider getInstance() {
        if (instance == null) {
            synchronized (InstanceProvider.class) {
                if (instance == null) {
                    instance = new InstanceProvider();
                }
            }
        }
        return instance;
    }

    public void d(String msg) {
        Log.d("AppLog", msg);
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void e(String msg) {
        Log.e("AppLog", msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void v(String msg) {
        Log.v("AppLog", msg);
    }

    /** Logs under the "KahoLog" tag. */
    public void printLog(String msg) {
        Log.d("KahoLog", msg);
    }
}
