/*
 * Runnable posted by the PIN focus listener that asks the input method manager to show the soft
 * keyboard for the activity's pinInput. It passes SHOW_IMPLICIT, so the request is not a forced
 * one.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final NewRequestCardFocusListener focusListener;

    ShowKeyboardTask(NewRequestCardFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) focusListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusListener.activity.pinInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
