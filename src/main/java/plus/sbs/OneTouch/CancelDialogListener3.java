package plus.sbs.OneTouch;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final HistoryFlexiPanel owner;

    CancelDialogListener3(HistoryFlexiPanel historyFlexiPanel) {
        this.owner = historyFlexiPanel;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.dialog.cancel();
        owner.activity.getWindow().setSoftInputMode(3);
    }
}
