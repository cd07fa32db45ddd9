/*
 * A Runnable that opens the soft keyboard for the EditText held by an AddPaymentPinFocusListener,
 * getting the system service from the adapter context reached through that listener's holder.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class FocusShowKeyboardRunnable implements Runnable {
    final AddPaymentPinFocusListener focusListener;

    FocusShowKeyboardRunnable(AddPaymentPinFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) focusListener.holder.adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With SHOW_IMPLICIT, the input method may choose not to appear.
        imm.showSoftInput(focusListener.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
