/*
 * Lets the keyboard's Done action submit the registration form by hiding the keyboard and clicking
 * the activity's submit button.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = false;
        if (paramInt == EditorInfo.IME_ACTION_DONE) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            activity.submitButton.performClick();
            bool = true;
        }
        // Returning true consumes Done; for any other action, false lets default handling, such as
        // moving to the next field, proceed.
        return bool;
    }
}
