/*
 * Confirm handler for the bill-pay input dialog. It copies the PIN, NID and sender fields into
 * NewRequestBillPayActivity and then triggers sendBillPayRequest.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class BillPayInputConfirmListener implements View.OnClickListener {
    final Dialog dialog;
    final EditText firstField;
    final EditText secondField;
    final EditText thirdField;
    final NewRequestBillPayActivity activity;

    BillPayInputConfirmListener(NewRequestBillPayActivity newRequestBillPayActivity, EditText ePin, EditText eNid, EditText eName, Dialog dialog) {
        this.activity = newRequestBillPayActivity;
        this.firstField = ePin;
        this.secondField = eNid;
        this.thirdField = eName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A field is copied only when its flag is exactly 1; fields that are not required keep
        // whatever value the activity already held.
        if (activity.pinRequired==1){
            activity.pin = firstField.getText().toString();
        }
        if (activity.nidRequired==1){
            activity.nid = secondField.getText().toString();
        }
        if (activity.senderRequired==1){
            activity.sender = thirdField.getText().toString();
        }

        // The values are stored before sendBillPayRequest is called, and the dialog is dismissed
        // first.
        dialog.dismiss();
        activity.sendBillPayRequest();
    }
}
