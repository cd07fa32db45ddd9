/*
 * Click handler that restarts HistoryReceiveActivity with payment type 2 and the same user key,
 * finishing the current instance so that the new one replaces it.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class HistoryReceiveClickListener implements View.OnClickListener {
    final HistoryReceiveActivity activity;

    HistoryReceiveClickListener(HistoryReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent(this.activity, HistoryReceiveActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_payment_type", "2");
        activity.startActivity(intent);
        activity.finish();
    }
}
