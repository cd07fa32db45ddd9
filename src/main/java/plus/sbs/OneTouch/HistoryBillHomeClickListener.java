/*
 * Returns from the bill history screen to SecondActivity, passing the user key that
 * HistoryBillActivity keeps in a static field.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class HistoryBillHomeClickListener implements View.OnClickListener {
    final HistoryBillActivity activity;
    HistoryBillHomeClickListener(HistoryBillActivity historyBillActivity) {
        this.activity = historyBillActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", HistoryBillActivity.userKey);
        // NEW_TASK combined with CLEAR_TASK drops the history screens from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
