/*
 * Built with FindByNumberClickListener as panel; pressing the button runs only the dialog's own
 * handling.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

/**
 * Click handler with an empty body, so the click itself triggers no extra action.
 */
class HistoryFlexiNumberNoOpListener implements DialogInterface.OnClickListener {
    final FindByNumberClickListener panel;

    HistoryFlexiNumberNoOpListener(FindByNumberClickListener panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
