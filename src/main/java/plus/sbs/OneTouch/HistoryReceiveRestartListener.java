/*
 * Click handler that relaunches HistoryReceiveActivity with the same userKey and payment type "3".
 * It then finishes the current instance so only the new one stays in the back stack.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class HistoryReceiveRestartListener implements View.OnClickListener {
    final HistoryReceiveActivity activity;

    HistoryReceiveRestartListener(HistoryReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent(this.activity, HistoryReceiveActivity.class);
        in.putExtra("KEY_userKey", this.activity.userKey);
        in.putExtra("KEY_payment_type", "3");
        this.activity.startActivity(in);
        this.activity.finish();
    }
}
