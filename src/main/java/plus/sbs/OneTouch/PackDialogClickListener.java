/*
 * Negative-button style handler for the pack dialog: cancels the activity's alert dialog and keeps
 * the soft keyboard hidden afterwards.
 */
package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.view.WindowManager;

class PackDialogClickListener implements DialogInterface.OnClickListener {
    final PackItemClickListener itemClickListener;

    PackDialogClickListener(PackItemClickListener packItemClickListener) {
        itemClickListener = packItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        itemClickListener.activity.alertDialog.cancel();
        // Uses the activity reached through the item click listener, so it must be created after
        // that listener has its activity.
        itemClickListener.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
