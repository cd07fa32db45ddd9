/*
 * Save handler for the extra-details dialog on NewRequestInterFlActivity3. It copies the PIN, NID
 * and sender inputs into the activity, closes the dialog and submits the request.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class NewRequestInterFlSaveClickListener implements View.OnClickListener {
    final NewRequestInterFlActivity3 activity;
    final EditText pinInput;
    final EditText nidInput;
    final EditText senderInput;
    final Dialog dialog;

    NewRequestInterFlSaveClickListener(NewRequestInterFlActivity3 activity, EditText pinInput, EditText nidInput, EditText senderInput, Dialog dialog) {
        this.activity = activity;
        this.pinInput = pinInput;
        this.nidInput = nidInput;
        this.senderInput = senderInput;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        // Each value is copied only when its required flag is exactly 1; otherwise the activity
        // keeps the value it already had in that field.
        if (activity.pinRequired == 1) {
            activity.pin = pinInput.getText().toString();
        }
        if (activity.voterIdRequired == 1) {
            activity.nid = nidInput.getText().toString();
        }
        if (activity.senderNameRequired == 1) {
            activity.sender = senderInput.getText().toString();
        }

        // The dialog is dismissed before submitInterRequest, so the submission always runs after
        // the dialog has closed.
        dialog.dismiss();
        activity.submitInterRequest();

    }
}
