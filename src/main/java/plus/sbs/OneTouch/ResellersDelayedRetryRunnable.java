/*
 * Runs later to load the next page of resellers: it advances tabIndex by one and limit by 20,
 * clears loading, then calls loadResellers if online or shows a toast otherwise.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class ResellersDelayedRetryRunnable implements Runnable {
    final LoadMoreListener loadMoreListener;
    ResellersDelayedRetryRunnable(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void run() {
        loadMoreListener.activity.tabIndex = loadMoreListener.activity.tabIndex + 1;
        // The counters move even when offline, so the next load asks for the following page; for
        // example, limit 20 becomes 40.
        loadMoreListener.activity.limit = loadMoreListener.activity.limit + 20;
        loadMoreListener.activity.loading = false;
        if(loadMoreListener.activity.online) {
            loadMoreListener.activity.loadResellers();
        } else {
            Toast.makeText(loadMoreListener.activity.getApplicationContext(), "No Internet Connection.",Toast.LENGTH_SHORT).show();
        }
    }
}
