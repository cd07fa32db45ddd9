package plus.sbs.OneTouch;

import android.view.View;

class NewRequestCardFocusListener implements View.OnFocusChangeListener {
    final NewRequestCardActivity activity;

    NewRequestCardFocusListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on every focus change, whether focus was gained or lost.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.pinInput.post(new ShowKeyboardTask(this));
    }
}
