/*
 * Cancel button of a dialog on NewRequestFlActivity; the dialog is given at construction, so each
 * listener serves one dialog instance.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class NewRequestFlCancelClickListener implements View.OnClickListener
{
    final NewRequestFlActivity activity;
    final Dialog dialog;
    
    NewRequestFlCancelClickListener(final NewRequestFlActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        // Only closes the dialog; nothing is sent.
        this.dialog.dismiss();
    }
}
