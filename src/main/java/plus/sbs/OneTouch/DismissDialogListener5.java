package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only closes the dialog it was given.
 */
class DismissDialogListener5 implements View.OnClickListener{

    final NewRequestBillPayActivity activity;
    final  Dialog dialog;

    DismissDialogListener5( NewRequestBillPayActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
