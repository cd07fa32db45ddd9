/*
 * Editor action handler that routes the keyboard's Done action to a button, so submitting from the
 * keyboard runs the same click code as a tap.
 */
package plus.sbs.OneTouch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

/**
 * Keyboard Done on the payment PIN clicks the confirm button; other actions get the default
 * handling.
 */
class EnterKeyClickListener implements TextView.OnEditorActionListener {
    final ResellerListAdapter.ResellerViewHolder holder;
    final Button button;

    EnterKeyClickListener(ResellerListAdapter.ResellerViewHolder holder, Button button) {
        this.holder = holder;
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
            // true consumes Done so it is not handled again by default; false lets every other
            // action through.
            return true;
        }
        return false;
    }
}
