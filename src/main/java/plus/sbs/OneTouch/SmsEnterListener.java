/*
 * Editor-action listener for NewRequestSmsActivity that reuses submitButton's click handler, so
 * pressing Done runs whatever the button's listener does.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The Done key on the message field acts as a press on the send button.
 */
class SmsEnterListener implements TextView.OnEditorActionListener {
    final NewRequestSmsActivity activity;

    SmsEnterListener(NewRequestSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // performClick also plays the click sound and sends the accessibility event, as a real
            // tap does.
            activity.submitButton.performClick();
            return true;
        }
        return false;
    }
}
