/*
 * Handles the confirm button of a dialog in the pack request flow: it closes the dialog, then
 * either asks for extra fields or sends the request.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class PackRequestDialogClickListener implements View.OnClickListener {
    final NewRequestForPackActivity2 activity;
    final Dialog dialog;

    PackRequestDialogClickListener(NewRequestForPackActivity2 activity, Dialog ninDialog) {
        this.activity = activity;
        this.dialog = ninDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // A value of 1 in any of the three flags routes to showPinDialog instead of sending;
        // isOnline is only checked on the direct path.
        if(activity.hasPinField == 1 || activity.hasNidField == 1 || activity.hasSenderField == 1){
            activity.showPinDialog();
        }else {
            if (activity.isOnline) {
                activity.submitPackRequest();
            } else {
                Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
            }
        }

    }
}
