/*
 * Confirm handler for a request dialog. After closing it, the handler opens the PIN dialog when
 * the PIN, NID or sender flag equals 1. Otherwise it sends the request if internetAvailable is
 * true, or shows a no-connection toast.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class NewRequestFlConfirmClickListener implements View.OnClickListener
{
    final NewRequestFlActivity activity;
    final Dialog dialog;
    
    NewRequestFlConfirmClickListener(final NewRequestFlActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        // When any of these flags is set, connectivity is not checked at this point.
        if (this.activity.pinRequired == 1 || this.activity.nidRequired == 1 || this.activity.senderRequired == 1) {
            this.activity.showPinDialog();
        }
        else if (this.activity.internetAvailable) {
            this.activity.sendRequest();
        }
        else {
            Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }
}
