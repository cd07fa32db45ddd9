/*
 * Lets the keyboard's Done action submit the PIN screen by clicking PinActivity's submit button.
 * Other actions return false so their default handling goes on.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PinEditorActionListener implements TextView.OnEditorActionListener {
    final PinActivity activity;

    PinEditorActionListener(PinActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
    {
        if ( i ==   EditorInfo.IME_ACTION_DONE )
        {

            activity.submitButton.performClick();

            return true;
        }
        return false;
    }
}
