/*
 * Handles the dialog button that opens ReportResellerActivity for the reseller chosen in the
 * shared spinner.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ReportResellerClickListener implements View.OnClickListener {
    final ResellerListResponseListener owner;
    final Dialog dialog;
    ReportResellerClickListener(ResellerListResponseListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // The selected item's text is saved in reportTitle before the dialog closes, then sent as
        // KEY_subUserName, with the user key as KEY_userKey.
        owner.state.reportTitle = owner.state.spinner.getSelectedItem().toString();
        dialog.dismiss();
        Intent resellerIntent = new Intent(owner.state.activity, ReportResellerActivity.class);
        resellerIntent.putExtra("KEY_userKey", owner.state.userKey);
        resellerIntent.putExtra("KEY_subUserName", owner.state.reportTitle);
        owner.state.activity.startActivity(resellerIntent);
    }
}
