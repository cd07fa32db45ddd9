/*
 * Handles the confirm tap of an ePIN check dialog. It validates the ePIN first, then the number,
 * and stops at the first check that fails.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class ConnectedClickListener implements View.OnClickListener {
    final EpinCheckClickListener owner;
    final Dialog dialog;
    ConnectedClickListener(EpinCheckClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        if (!owner.owner.validateEpin()) {return;}
        if (!owner.owner.validateNumber()) {return;}
        // The keyboard is hidden, the dialog closed and checkEpin called only when there is a
        // connection; offline, the dialog stays open and a toast shows.
        if (owner.owner.hasInternet) {
            owner.owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.dismiss();
            owner.owner.checkEpin();
        } else {
            Toast.makeText(owner.owner.activity, "No Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }
}
