/*
 * Click listener that switches the received history screen to payment type "1".
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class HistoryReceiveTransferClickListener implements  android.view.View.OnClickListener {
    final HistoryReceiveActivity activity;
    HistoryReceiveTransferClickListener(HistoryReceiveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Reopens HistoryReceiveActivity with payment type "1" and the same user key, then
        // finishes this instance so the old screen is not left behind.
        Intent intent = new Intent(activity, HistoryReceiveActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        // Sent as a string, in the same form as the "0" the history menu passes for the all-types
        // list.
        intent.putExtra("KEY_payment_type", "1");

        activity.startActivity(intent);
        activity.finish();


    }
}
