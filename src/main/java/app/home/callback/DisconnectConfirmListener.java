/*
 * Confirms a user disconnect from the home screen. It stops the connection, closes the disconnect
 * dialog, logs KAHO_DISCONNECT tagged with the home entrance, then opens the report page.
 */
package app.home.callback;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvezo.khp.fragment.HomeFragment;
import com.lorvezo.khp.ui.RoundCornerDialog;

public class DisconnectConfirmListener implements RoundCornerDialog.ConfirmListener {
    public final HomeFragment fragment;

    public DisconnectConfirmListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onConfirm() {
        Log.d("KahoLog", "ready stop vpn");
        fragment.stopConnect();
        fragment.disconnectDialog.dismiss();
        Bundle bundle= new Bundle();
        // The disentrance value records where the disconnect started.
        bundle.putString("disentrance","home");
        FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("KAHO_DISCONNECT", bundle);
        fragment.jumpReportPage();
    }
}
