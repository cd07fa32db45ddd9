/*
 * Dialog button handler that closes the dialog and then calls finishAffinity() on SecondActivity,
 * finishing it and the activities below it in the task that share its affinity.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

class SecondActivityExitDialogListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    SecondActivityExitDialogListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.finishAffinity();
    }

}
