/*
 * Focus listener for the PIN input that posts a ShowKeyboardTask to the input each time the input
 * gains focus.
 */
package plus.sbs.OneTouch;

import android.view.View;

class NewRequestCardFocusListener implements View.OnFocusChangeListener {
    final NewRequestCardActivity activity;

    NewRequestCardFocusListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the keyboard when the field gains focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Posting runs the task after this focus callback returns, not during it.
            activity.pinInput.post(new ShowKeyboardTask(this));
        }
    }
}
