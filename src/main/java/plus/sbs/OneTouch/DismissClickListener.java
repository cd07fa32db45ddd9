/*
 * A dialog button handler whose onClick is empty, so pressing the button runs only the dialog's
 * own default handling.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final RateItemClickListener owner;

    DismissClickListener(RateItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
