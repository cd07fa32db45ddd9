package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog and resends the card request using the activity's current fields.
 */
class RetryDialogListener implements View.OnClickListener {
    final CardRequestListener owner;
    final Dialog dialog;

    RetryDialogListener(CardRequestListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before resending, so the progress dialog shown by the resend is not hidden
        // under it.
        dialog.dismiss();
        owner.activity.sendBuyCardRequest();
    }
}
