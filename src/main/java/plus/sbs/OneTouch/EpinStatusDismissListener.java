/*
 * Click handler built by EpinStatusResponseListener for its status dialog; every click dismisses
 * that one dialog.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog passed in when the view is clicked.
 */
class EpinStatusDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final EpinStatusResponseListener owner;

    /**
     * The dialog given here is the one every click dismisses.
     */
    EpinStatusDismissListener(EpinStatusResponseListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
