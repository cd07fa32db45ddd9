/*
 * Dialog button handler for ProfileActivity: on click it cancels the activity's passDialog, then
 * sets the window's soft input mode to always hidden so the keyboard does not stay up.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.view.WindowManager;

class ProfileCancelListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    ProfileCancelListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.passDialog.cancel();
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
