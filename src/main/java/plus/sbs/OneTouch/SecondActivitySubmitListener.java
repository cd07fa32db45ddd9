/*
 * Reuses the editor-action path instead of repeating the PIN handling. Each click builds a new
 * SecondEditorActionListener and calls it with a null view and a null event, so that listener must
 * not use either of them.
 */
package plus.sbs.OneTouch;

import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * "Ok" button of the lock dialog, set after show() so an invalid PIN keeps the dialog open. Does
 * what the Done key does (SecondEditorActionListener).
 */
class SecondActivitySubmitListener implements View.OnClickListener {

    final SecondActivity activity;

    SecondActivitySubmitListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SecondEditorActionListener(activity).onEditorAction(null, EditorInfo.IME_ACTION_DONE, null);
    }
}
