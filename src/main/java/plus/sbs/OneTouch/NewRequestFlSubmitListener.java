package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Submit handler for the dialog that asks for PIN, NID and sender name. It copies each required
 * input into the activity, closes the dialog and calls sendRequest only when internetAvailable is
 * set; otherwise it shows a toast.
 */
class NewRequestFlSubmitListener implements View.OnClickListener {
    final NewRequestFlActivity activity;
    final int amount;
    final EditText pinInput;
    final Dialog dialog;
    final EditText nidInput;
    final EditText senderInput;

    NewRequestFlSubmitListener(NewRequestFlActivity activity, EditText pinInput, int amount, EditText nidInput, EditText senderInput, Dialog dialog) {
        this.activity = activity;
        this.pinInput = pinInput;
        this.amount = amount;
        this.nidInput = nidInput;
        this.senderInput = senderInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The PIN is read only when pinRequired is 1; otherwise activity.pin keeps its earlier
        // value.
        if (this.activity.pinRequired == 1) {
            this.activity.pin = this.pinInput.getText().toString();
        }
        // NID and sender name are read only for amounts of 5000 or more (greater than 4999) and
        // only when the matching flag is 1; for example, an amount of 4999 never reads them.
        if (this.amount > 4999 & this.activity.nidRequired == 1) {
            this.activity.nid = this.nidInput.getText().toString();
        }
        if (this.amount > 4999 & this.activity.senderRequired == 1) {
            this.activity.senderName = this.senderInput.getText().toString();
        }
        // The dialog is closed before the connection check, so with no connection the entered
        // values stay on the activity but the dialog is already gone.
        this.dialog.dismiss();
        if (this.activity.internetAvailable) {
            this.activity.sendRequest();
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }
}
