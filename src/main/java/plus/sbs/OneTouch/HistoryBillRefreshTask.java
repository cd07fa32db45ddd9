package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Reloads bill history only when the activity's ISCONNECTED flag is set. Otherwise it shows a
 * toast and schedules nothing.
 */
class HistoryBillRefreshTask implements Runnable {
    final HistoryBillActivity activity;
    HistoryBillRefreshTask(HistoryBillActivity historyBillActivity) {
        this.activity = historyBillActivity;
    }

    @Override
    public void run() {
        if (this.activity.ISCONNECTED) {
            this.activity.loadHistory();
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
