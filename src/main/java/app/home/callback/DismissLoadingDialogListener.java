/*
 * Cancel handler that only dismisses the fragment's disconnectDialog; it does not stop or change
 * the connection.
 */
package app.home.callback;

import com.lorvezo.khp.fragment.HomeFragment;
import com.lorvezo.khp.ui.RoundCornerDialog;

public class DismissLoadingDialogListener implements RoundCornerDialog.CancelListener {

    public final HomeFragment fragment;

    public DismissLoadingDialogListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.disconnectDialog.dismiss();
    }
}
