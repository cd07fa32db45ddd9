/*
 * An empty dialog button handler for SecondActivity; a click does nothing beyond the dialog's
 * standard dismissal.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

class SecondActivityDialogListener implements DialogInterface.OnClickListener {

    final SecondActivity activity;

    SecondActivityDialogListener(SecondActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
