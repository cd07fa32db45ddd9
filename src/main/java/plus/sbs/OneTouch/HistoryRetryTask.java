/*
 * Loads the next page of balance history. It raises the load count, advances the offset by 20 and
 * clears the refreshing flag. It requests only if the network flag stored earlier is true;
 * otherwise it shows a toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class HistoryRetryTask implements Runnable {
    final LoadMoreCallback owner;

    HistoryRetryTask(LoadMoreCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.loadCount += 1;
        owner.activity.offset += 20;
        owner.activity.refreshing = false;
        if (owner.activity.networkAvailable) {
            owner.activity.requestBalanceHistory();
        } else {
            Toast.makeText(owner.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
