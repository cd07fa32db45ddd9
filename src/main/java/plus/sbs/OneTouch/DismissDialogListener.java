/*
 * Click handler that closes the dialog it was built with; the reseller-list response listener puts
 * it on that dialog's cancel button.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ResellerListResponseListener ui;
    final Dialog dialog;

    DismissDialogListener(ResellerListResponseListener a, Dialog d) {

        ui = a;
        dialog = d;

    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }
}
