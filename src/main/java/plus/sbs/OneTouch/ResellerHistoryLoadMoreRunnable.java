/*
 * Runs after the load-more delay. It advances the activity's paging state, then fetches the next
 * page only if the online flag is set.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class ResellerHistoryLoadMoreRunnable implements Runnable {
    final ResellerHistoryLoadMoreListener owner;

    ResellerHistoryLoadMoreRunnable(ResellerHistoryLoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.activity.tabIndex++;

        // The offset steps by 20 for each page, for example from 40 to 60.
        owner.activity.offset = owner.activity.offset + 20;

        // loading is cleared before any request, whether or not one is sent.
        owner.activity.loading = false;

        if (owner.activity.online) {

            owner.activity.requestPaymentHistory();

        } else {

            Toast.makeText(owner.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();

        }

    }
}
