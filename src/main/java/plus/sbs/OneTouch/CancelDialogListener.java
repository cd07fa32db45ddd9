/*
 * Dialog button handler that cancels the activity's shared pin reminder dialog, whichever button
 * was pressed.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    CancelDialogListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pinRemainderDialog.cancel();
    }
}
