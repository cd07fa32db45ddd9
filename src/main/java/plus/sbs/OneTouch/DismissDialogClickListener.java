/*
 * Click handler that closes the dialog handed to its constructor whenever the view it is attached
 * to is clicked.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final BankPaymentItemClickListener owner;
    final Dialog dialog;

    DismissDialogClickListener(BankPaymentItemClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
