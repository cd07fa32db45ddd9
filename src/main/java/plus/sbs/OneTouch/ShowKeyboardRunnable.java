/*
 * Runnable that asks the focus listener owner's input method manager to show the soft keyboard for
 * that owner's passInput field, using the implicit-request flag.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final ProfileFocusListener host;

    ShowKeyboardRunnable(ProfileFocusListener a) {

        host = a;

    }

    @Override
    public void run() {

        InputMethodManager mgr = (InputMethodManager) host.owner.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(host.owner.passInput, InputMethodManager.SHOW_IMPLICIT);

    }
}
