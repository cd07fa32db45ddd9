/*
 * Closes the dialog it was built with when its view is clicked, which lets an access-log details
 * dialog be shut from a button.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.view.View;

class AccessLogsCloseListener implements View.OnClickListener {
    final AccessLogDetailsClickListener owner;
    final Dialog dialog;

    AccessLogsCloseListener(AccessLogDetailsClickListener accessLogsClickListener2, Dialog dialog2) {
        this.owner = accessLogsClickListener2;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
