/*
 * Scroll listener for the received history list; its paging state lives in RecordsAdapter fields.
 */
package plus.sbs.OneTouch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Calls the adapter's listener when scrolling near the end, once per load.
 */
class HistoryReceiveScrollListener extends RecyclerView.OnScrollListener {
    final RecordsAdapter host;
    final LinearLayoutManager layoutManager;

    HistoryReceiveScrollListener(RecordsAdapter a, LinearLayoutManager layoutManager) {
        host = a;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);

        // visibleItemCount holds the total item count and totalItemCount the last visible
        // position. The test fires when fewer than visibleThreshold items lie past the view.
        // Example: 40 items, position 36, threshold 5 gives 40 <= 41.
        host.visibleItemCount = layoutManager.getItemCount();
        host.totalItemCount = layoutManager.findLastVisibleItemPosition();

        if (!host.loading
                && host.visibleItemCount <= (host.totalItemCount + host.visibleThreshold)) {


            if (host.listener != null) {
                host.listener.onDone();
            }

            // Set after the callback so later scroll events skip it until the adapter clears
            // loading.
            host.loading = true;
        }
    }
}
