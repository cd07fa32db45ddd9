/*
 * Click listener that dismisses the dialog it was built with, keeping a reference to the reseller
 * options listener as well.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the add-payment dialog. It closes the dialog and submits nothing.
 */
class AddPaymentDismissClickListener implements View.OnClickListener {
    final ResellerOptionsDialogListener optionsListener;
    final Dialog dialog;

    AddPaymentDismissClickListener(ResellerOptionsDialogListener optionsListener, Dialog dialog) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing ends the dialog without any network call.
        this.dialog.dismiss();
    }
}
