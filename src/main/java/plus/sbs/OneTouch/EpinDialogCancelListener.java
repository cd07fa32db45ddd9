/*
 * Cancel handler for the e-PIN check dialog: it sets the owning activity's window to keep the soft
 * keyboard hidden, then closes the dialog.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

class EpinDialogCancelListener implements View.OnClickListener {
    final EpinCheckClickListener host;
    final Dialog dialog;

    EpinDialogCancelListener(EpinCheckClickListener a, Dialog dialog) {
        host = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        host.owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialog.dismiss();

    }
}
