/*
 * Advances paging state on the history activity reached through its owner listener. It increments
 * loadCount, widens limit by 20 (for example from 20 to 40) and clears isRefreshing. It then calls
 * loadHistory when ISCONNECTED is true, and shows a no-connection toast otherwise.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class HistoryBillPager implements Runnable {
    final HistoryLoadMoreListener owner;
    HistoryBillPager(HistoryLoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.loadCount = this.owner.activity.loadCount + 1;
        this.owner.activity.limit = this.owner.activity.limit + 20;
        this.owner.activity.isRefreshing = false;
        if (this.owner.activity.ISCONNECTED) {
            this.owner.activity.loadHistory();
        } else {
            Toast.makeText(this.owner.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
