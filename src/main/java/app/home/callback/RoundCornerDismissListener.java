/*
 * Cancel handler for the interrupt dialog. It only dismisses interruptDialog, so the connection
 * attempt keeps going.
 */
package app.home.callback;

import com.lorvezo.khp.fragment.HomeFragment;
import com.lorvezo.khp.ui.RoundCornerDialog;

public class RoundCornerDismissListener implements RoundCornerDialog.CancelListener {

    public final HomeFragment fragment;

    public RoundCornerDismissListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.interruptDialog.dismiss();
    }
}
