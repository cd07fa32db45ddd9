/*
 * Confirms a profile save from the password dialog. If the password passes validation, it copies
 * the four inputs into the activity's fields, closes the dialog, hides the keyboard and calls
 * submitProfileUpdate.
 */
package plus.sbs.OneTouch;

import android.view.View;
import android.view.WindowManager;

class ProfileSaveClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileSaveClickListener(ProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (!activity.validatePass()) {

            return;

        }

        // Values are copied at confirmation time, not while the fields are edited.
        activity.fullName = activity.fullNameInput.getText().toString();
        activity.mobile = activity.mobileInput.getText().toString();
        activity.email = activity.emailInput.getText().toString();
        activity.password = activity.passInput.getText().toString();

        activity.passDialog.cancel();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity.submitProfileUpdate();

    }
}
