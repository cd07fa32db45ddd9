/*
 * An empty dialog button handler; a click only triggers the dialog's standard dismissal.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

class NewRequestCardDialogListener implements DialogInterface.OnClickListener {

    final NewRequestCardActivity activity;

    NewRequestCardDialogListener(NewRequestCardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
