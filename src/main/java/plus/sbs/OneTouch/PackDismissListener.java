/*
 * Click handler for the cancel button of a pack dialog; it only dismisses the given dialog, and
 * the stored activity is not read.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class PackDismissListener implements View.OnClickListener {
    final NewRequestForPackActivity2 activity;
    final Dialog dialog;

    PackDismissListener(NewRequestForPackActivity2 newRequestForPackActivity2, Dialog dialog) {
        this.activity = newRequestForPackActivity2;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
