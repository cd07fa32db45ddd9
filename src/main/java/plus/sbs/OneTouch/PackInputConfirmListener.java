/*
 * Confirm handler for the pack input dialog. It copies the PIN, NID and sender name into
 * NewRequestForPackActivity2 and then calls submitPackRequest.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class PackInputConfirmListener implements View.OnClickListener {
    final EditText firstField;
    final EditText secondField;
    final EditText thirdField;
    final Dialog dialog;
    final NewRequestForPackActivity2 activity;

    PackInputConfirmListener(NewRequestForPackActivity2 newRequestForPackActivity2, EditText ePin, EditText eNid, EditText eName, Dialog dialog) {
        this.activity = newRequestForPackActivity2;
        this.firstField = ePin;
        this.secondField = eNid;
        this.thirdField = eName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each field is copied only when its flag is exactly 1; others keep the activity's
        // previous value. The dialog is dismissed before the request is submitted.
        if (activity.hasPinField ==1){
            activity.pin = firstField.getText().toString();
        }
        if (activity.hasNidField ==1){
            activity.nid = secondField.getText().toString();
        }
        if (activity.hasSenderField ==1){
            activity.senderName = thirdField.getText().toString();
        }

        dialog.dismiss();
        activity.submitPackRequest();
    }
}
