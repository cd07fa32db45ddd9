/*
 * Makes the keyboard's Done action on the login form behave like a tap on the login button.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MainActivityEditorActionListener implements TextView.OnEditorActionListener {
final MainActivity activity;
    MainActivityEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Other action ids return false so the default editor handling still runs.
        if (id == EditorInfo.IME_ACTION_DONE) {
            // Focus is cleared from the password field before the click triggers the login.
            activity.passwordInput.clearFocus();
            activity.loginButton.performClick();
            return true;
        }
        return false;
    }
}
