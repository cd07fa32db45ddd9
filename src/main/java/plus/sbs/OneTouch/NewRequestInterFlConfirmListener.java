/*
 * Confirm button of the international request dialog. It closes the dialog, then asks for extra
 * input if any of the three required flags equals 1, else submits when the activity is online.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class NewRequestInterFlConfirmListener implements View.OnClickListener {
    final NewRequestInterFlActivity3 activity;
    final Dialog dialog;

    NewRequestInterFlConfirmListener(NewRequestInterFlActivity3 owner, Dialog dialog2) {
        this.activity = owner;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.pinRequired == 1 || activity.voterIdRequired == 1 || activity.senderNameRequired == 1) {
            activity.showPinDialog();
        } else if (activity.online) {
            activity.submitInterRequest();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }
}
