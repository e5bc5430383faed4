/*
 * Cancels an in-progress connection from the interrupt dialog. It closes the dialog, forgets the
 * last port, and cancels the pending port-record task. It then returns the button to its connect
 * background and text, stops the connection and logs a ClickInterruptConnect event.
 */
package app.home.callback;

import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvezo.khp.R;
import com.lorvezo.khp.fragment.HomeFragment;
import com.lorvezo.khp.ui.RoundCornerDialog;

import app.proxy2.ConnectionStateHandler;

public class DisconnectCancelListener implements RoundCornerDialog.ConfirmListener {
    public final HomeFragment fragment;

    public DisconnectCancelListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.interruptDialog.dismiss();
        Log.d("KahoLog", "连接中...取消连接   " + ConnectionStateHandler.getInstance().state);
        fragment.lastPort = "";
        // Drops any pending portRecordTask so it cannot run after the attempt is cancelled.
        fragment.handler.removeCallbacks(fragment.portRecordTask);
        fragment.connectBtn.setBackgroundResource(R.drawable.bg_disconnect_btn);
        fragment.connectBtn.setText(fragment.requireContext().getResources().getString(R.string.connect));
        Log.d("KahoLog","ready stop vpn");
        fragment.stopConnect();
        FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("ClickInterruptConnect", null);

    }
}
