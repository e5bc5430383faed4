/*
 * Reads the install referrer once the referrer client's setup finishes and reports it as an Adjust
 * event. It then sets the user type to 1, or to 2 for an organic referrer, which also sets the app
 * id to 10050. It stores the type under "UserType" in private preferences and fetches the global
 * config, whatever the response code.
 */
package app.proxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.lorvezo.khp.MyApplication;

public class InstallReferrerHandler implements InstallReferrerStateListener {
    public final MyApplication application;
    public final InstallReferrerClient referrerClient;

    public InstallReferrerHandler(MyApplication app, InstallReferrerClient referrerClient) {
        this.application = app;
        this.referrerClient = referrerClient;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Type 1 stays for any response other than OK, and for an OK response whose referrer is
        // empty or not organic.
        int userType = 1;
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    final ReferrerDetails response = referrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                    adjustEvent.addCallbackParameter("EncrypDataParameter", referrerUrl);
                    Adjust.trackEvent(adjustEvent);
                    if (referrerUrl != null) {
                        if (referrerUrl.length() > 0) {
                            // Example: for "utm_source=x&utm_medium=organic" the text is found at
                            // index 13, so the user becomes type 2.
                            if (referrerUrl.indexOf("utm_medium=organic") > 0) {
                                userType = 2;
                                MyApplication.appId = 10050;
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // The connection is ended only on the OK path, after the referrer has been read.
                referrerClient.endConnection();
                break;
        }
        // commit writes synchronously, so the type is stored before the config fetch starts; a
        // failure is only logged and the fetch still runs.
        try {
            SharedPreferences.Editor editor = application.getSharedPreferences("UserType", Context.MODE_PRIVATE).edit();
            editor.putInt("UserType", userType);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("AppLog", "setUserType Exception:" + e.getMessage());
        }
        // Fetch Global Config
        application.fetchGlobalConfig();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
