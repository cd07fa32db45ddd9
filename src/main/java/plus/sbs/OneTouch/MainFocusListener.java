/*
 * Serves as both the focus listener and the posted task, so one object handles the event and the
 * later keyboard request.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for the PIN field of MainActivity's dialog. The request is posted, so it
 * runs after the current focus event.
 */
class MainFocusListener implements View.OnFocusChangeListener, Runnable {
    final MainActivity activity;

    MainFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Posts on every focus change, whether focus was gained or lost, because hasFocus is never
        // checked.
        activity.pinInput.post(this);
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline to
        // show it.
        imm.showSoftInput(activity.pinInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
