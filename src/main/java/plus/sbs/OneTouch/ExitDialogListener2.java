package plus.sbs.OneTouch;

import android.content.DialogInterface;

class ExitDialogListener2 implements DialogInterface.OnClickListener {
    final SecondActivity activity;

    ExitDialogListener2(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.finishAffinity();
    }

}
