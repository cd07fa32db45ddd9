/*
 * Reloads the received-payment history by starting a fresh HistoryReceiveActivity with the same
 * user key and payment type "0", then finishing the current one.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class HistoryReceiveReloadClickListener implements View.OnClickListener {
    final HistoryReceiveActivity activity;
    HistoryReceiveReloadClickListener(HistoryReceiveActivity historyReceiveActivity) {
        this.activity = historyReceiveActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, HistoryReceiveActivity.class);
        intent.putExtra("KEY_userKey", this.activity.userKey);
        intent.putExtra("KEY_payment_type", "0");
        this.activity.startActivity(intent);
        // finish() runs after startActivity, so the old instance is removed and only the new one
        // remains on the back stack.
        this.activity.finish();
    }
}
