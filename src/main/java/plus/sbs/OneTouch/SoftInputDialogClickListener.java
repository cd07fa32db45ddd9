/*
 * Dialog button handler that cancels SecondActivity's device-lock dialog and then keeps the soft
 * keyboard hidden on that screen.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.view.WindowManager;

class SoftInputDialogClickListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    SoftInputDialogClickListener(SecondActivity secondActivity) {
        activity = secondActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.deviceLockDialog.cancel();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
