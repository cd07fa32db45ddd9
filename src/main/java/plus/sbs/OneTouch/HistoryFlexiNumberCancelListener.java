/*
 * Cancel button handler for the find-by-number dialog. Through FindByNumberClickListener it
 * reaches HistoryFlexiActivity, cancels numberDialog and then keeps the soft keyboard hidden, so
 * numberDialog must be set before the button can be pressed.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.view.WindowManager;

class HistoryFlexiNumberCancelListener implements DialogInterface.OnClickListener {
    final FindByNumberClickListener owner;

    HistoryFlexiNumberCancelListener(FindByNumberClickListener historyFlexiPanel) {
        this.owner = historyFlexiPanel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.numberDialog.cancel();
        owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
