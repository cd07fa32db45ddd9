/*
 * Click handler for the cancel button of a bill-pay dialog; it only dismisses the given dialog,
 * and the stored activity is not read.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class BillPayDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final NewRequestBillPayActivity activity;

    BillPayDismissListener(NewRequestBillPayActivity newRequestBillPayActivity, Dialog dialog) {
        this.activity = newRequestBillPayActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
