/*
 * Makes the keyboard's Done action on the PIN input hide the keyboard and then act like a tap on
 * the activity's submit button.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EPinEditorActionListener implements TextView.OnEditorActionListener {
    final EPinActivity activity;

    EPinEditorActionListener(EPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {

            activity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            activity.submitButton.performClick();

            return true;

        } else {

            // Returning false for other actions lets the system handle them as usual.
            return false;

        }

    }
}
