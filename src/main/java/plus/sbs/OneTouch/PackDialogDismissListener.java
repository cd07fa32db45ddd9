/*
 * Click handler that only closes the dialog it was built with; NewRequestForPackActivity2 is left
 * as it is.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class PackDialogDismissListener implements  android.view.View.OnClickListener {
    final NewRequestForPackActivity2 activity;
    final Dialog dialog;

    PackDialogDismissListener(NewRequestForPackActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    public void onClick(View v) {
        dialog.dismiss();
    }
}
