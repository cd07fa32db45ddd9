/*
 * On the keyboard's Done action, asks the window to keep the soft keyboard hidden, then clicks the
 * payment form's submit button and consumes the event; any other action returns false.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PaymentReqEditorActionListener implements TextView.OnEditorActionListener {
    final PaymentReqActivity activity;

    PaymentReqEditorActionListener(PaymentReqActivity _arg) {
        activity = _arg;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            activity.submitButton.performClick();
            return true;
        }
        return false;
    }
}
