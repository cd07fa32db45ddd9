/*
 * Closes the dialog it was given when its view is clicked on the new-request screen.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class NewRequestDismissListener implements View.OnClickListener{
    final NewRequestFlActivity activity;
    final Dialog dialog;

    NewRequestDismissListener(NewRequestFlActivity owner, Dialog dialog2) {
        this.activity = owner;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
