/*
 * Editor action handler for the complaint message field. The Done action triggers the submit
 * button's click and is consumed, while any other action returns false so the default handling
 * still runs.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SendOnEnterListener implements TextView.OnEditorActionListener {
    final ComplainNewActivity activity;
    SendOnEnterListener(ComplainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.activity.submitButton.performClick();
            return true;
        } else {
            return false;
        }
    }
}
