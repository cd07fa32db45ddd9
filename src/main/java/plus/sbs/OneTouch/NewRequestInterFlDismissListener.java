/*
 * Closes the given dialog when its view is clicked, which cancels the international request
 * confirmation without submitting.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class NewRequestInterFlDismissListener implements View.OnClickListener {
    final NewRequestInterFlActivity3 activity;
    final Dialog dialog;

    NewRequestInterFlDismissListener(NewRequestInterFlActivity3 owner, Dialog dialog2) {
        this.activity = owner;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
