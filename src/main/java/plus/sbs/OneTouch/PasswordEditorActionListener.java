/*
 * Bound to PasswordActivity so that Done on the keyboard reuses the change button's click handling
 * instead of repeating it.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Done on the confirm field acts like tapping the change button, whose XML onClick is
 * changePassword. Other actions are left to the default handling.
 */
class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final PasswordActivity activity;

    PasswordEditorActionListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            activity.changeButton.performClick();
            // Returning true marks Done as consumed, so the keyboard's default Done action does
            // not also run.
            return true;
        }
        return false;
    }
}
