package plus.sbs.OneTouch;

import android.content.DialogInterface;

/**
 * Cancels the activity's number dialog rather than the dialog passed to onClick.
 */
class ResellerRateEditCancelListener implements DialogInterface.OnClickListener {
    final RateItemClickListener host;

    ResellerRateEditCancelListener(RateItemClickListener a) {
        host = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        host.owner.activity.dialog.cancel();

    }
}
