/*
 * Keeps the SecondActivity that owns the dialog so a button press can trigger its logout; the
 * dialog is closed first, so it is already gone while the request runs.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

/**
 * "Logout" button of the clear-data dialog: closes the dialog and sends the logout request.
 */
class SecondActivityDismissListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    SecondActivityDismissListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.requestLogout();
    }
}
