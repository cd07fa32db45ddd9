/*
 * Handles the keyboard Done action on the profile password field. After a passing password check,
 * it copies the whole form into the activity, closes the password dialog, hides the keyboard and
 * sends the profile update.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProfilePassEditorActionListener implements TextView.OnEditorActionListener {
    final ProfileActivity owner;

    ProfilePassEditorActionListener(ProfileActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        // Only Done is handled. A failed password check returns false and nothing is submitted.
        boolean handled = false;
        // Any other action, such as Next, returns false so the platform's default handling still
        // runs.
        if (id == EditorInfo.IME_ACTION_DONE) {
            if (owner.validatePass()) {
                owner.fullName = owner.fullNameInput.getText().toString();
                owner.mobile = owner.mobileInput.getText().toString();
                owner.email = owner.emailInput.getText().toString();
                owner.password = owner.passInput.getText().toString();
                // Inputs are copied before the dialog closes. The keyboard is hidden before the
                // update is sent.
                owner.passDialog.cancel();
                owner.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                owner.submitProfileUpdate();
                // Returning true marks the Done action as consumed.
                handled = true;
            } else {
                return false;
            }
        }
        return handled;
    }
}
