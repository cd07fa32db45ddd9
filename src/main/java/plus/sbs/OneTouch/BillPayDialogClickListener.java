/*
 * Closes a dialog on click, then either sends the bill-pay request at once or opens the PIN dialog
 * on the activity.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class BillPayDialogClickListener  implements  android.view.View.OnClickListener {

    final NewRequestBillPayActivity activity;
    final Dialog dialog;

    BillPayDialogClickListener(NewRequestBillPayActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    public void onClick(View v) {
        dialog.dismiss();

        // Any of the three flags equal to 1 routes through the PIN dialog; any other value, such
        // as 0 or 2, counts as not required.
        if (activity.pinRequired != 1 && activity.nidRequired != 1 && activity.senderRequired != 1) {

            activity.sendBillPayRequest();

        } else {

            activity.showPinDialog();
        }

    }
}
