package plus.sbs.OneTouch;

import android.content.DialogInterface;
import android.view.WindowManager;

class CancelDialogClickListener implements DialogInterface.OnClickListener{
    OperatorItemClickListener panel;
    CancelDialogClickListener(OperatorItemClickListener panel){
        this.panel = panel;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancels the panel's dialog, then forces the soft keyboard hidden so it does not linger
        // afterward.
        panel.activity.alertDialog.cancel();
        panel.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
