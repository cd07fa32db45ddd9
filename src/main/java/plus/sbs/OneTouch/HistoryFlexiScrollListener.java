/*
 * Paging trigger for the Flexi history list. On every scroll it copies the layout manager's item
 * count and last visible position into HistoryAdapter. When the end is near, it calls the
 * adapter's onLoadMoreListener. It then sets isLoading so the call happens once until something
 * else clears the flag.
 */
package plus.sbs.OneTouch;

import android.support.v7.widget.RecyclerView;

class HistoryFlexiScrollListener extends RecyclerView.OnScrollListener {
    final HistoryAdapter adapter;
    final android.support.v7.widget.LinearLayoutManager layoutManager;

    HistoryFlexiScrollListener(HistoryAdapter historyAdapter, android.support.v7.widget.LinearLayoutManager manager) {
        this.adapter = historyAdapter;
        this.layoutManager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Example: with 20 items, last visible position 16 and a threshold of 5, 20 <= 21 holds
        // and a load is requested; at last visible position 10 it is 20 <= 15 and nothing happens.
        this.adapter.totalItemCount = this.layoutManager.getItemCount();
        this.adapter.lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        // Ask for more items once the end of the list comes within the threshold
        if (!this.adapter.isLoading && this.adapter.totalItemCount <= this.adapter.lastVisibleItem + this.adapter.visibleThreshold) {
            if (this.adapter.onLoadMoreListener != null) {
                this.adapter.onLoadMoreListener.onDone();
            }
            this.adapter.isLoading = true;
        }
    }
}
