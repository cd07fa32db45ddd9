/*
 * Dialog click listener that keeps a ProfileActivity reference but takes no action on any click.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

class ProfileDialogNoOpListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    ProfileDialogNoOpListener(ProfileActivity r) {
        this.activity = r;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
