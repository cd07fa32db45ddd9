/*
 * Lets the keyboard's Done action submit the bill-pay form by clicking the activity's submit
 * button and consuming the event; any other action returns false.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

class BillPayEditorActionListener implements TextView.OnEditorActionListener {
    final NewRequestBillPayActivity activity;

    BillPayEditorActionListener(NewRequestBillPayActivity _activity) {
        activity = _activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            activity.submitButton.performClick();
            return true;
        }
        return false;
    }
}
