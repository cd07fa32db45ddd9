/*
 * Click listener that dismisses the given dialog, holding the bill-pay activity alongside it.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only closes the dialog it was given.
 */
class BillPayPinDismissListener implements View.OnClickListener{

    final NewRequestBillPayActivity activity;
    final  Dialog dialog;

    BillPayPinDismissListener( NewRequestBillPayActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only dismisses; no input from the dialog is read or sent.
        dialog.dismiss();
    }
}
