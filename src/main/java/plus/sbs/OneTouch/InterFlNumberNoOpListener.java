/*
 * Dialog button listener that does nothing; the panel reference is stored but never read here.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

/**
 * Click handler with an empty body, so the click itself triggers no extra action.
 */
class InterFlNumberNoOpListener implements DialogInterface.OnClickListener {
    final OperatorItemClickListener panel;

    InterFlNumberNoOpListener(OperatorItemClickListener panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
