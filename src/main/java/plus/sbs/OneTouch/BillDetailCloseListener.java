/*
 * Click handler for the close button of the bill-detail dialog; a click only dismisses the dialog
 * it was built with, and the stored listener reference is never read.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class BillDetailCloseListener implements View.OnClickListener {
    final Dialog dialog;
    final BillDetailResponseListener activity;

    BillDetailCloseListener(BillDetailResponseListener billDetailResponseListener, Dialog dialog) {
        this.activity = billDetailResponseListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
