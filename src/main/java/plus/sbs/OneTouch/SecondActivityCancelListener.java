/*
 * Cancel button handler that cancels the activity's pinRemainderDialog, not the dialog passed in.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

class SecondActivityCancelListener implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    SecondActivityCancelListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {

        activity.pinRemainderDialog.cancel();

    }
}
