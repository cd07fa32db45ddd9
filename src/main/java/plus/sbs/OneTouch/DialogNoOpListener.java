/*
 * Empty DialogInterface click handler for a dialog button, built by PackItemClickListener;
 * pressing the button runs no code here.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;

/**
 * Placeholder for the Ok button of the pack number dialog. The real handler, PackRateClickListener,
 * replaces it once the dialog is shown.
 */
class DialogNoOpListener implements DialogInterface.OnClickListener {
    final PackItemClickListener itemClickListener;

    DialogNoOpListener(PackItemClickListener packItemClickListener) {
        itemClickListener = packItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
