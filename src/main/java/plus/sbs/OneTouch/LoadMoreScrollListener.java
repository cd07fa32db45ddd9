/*
 * Scroll listener that asks a BillHistoryAdapter for its next page when the last visible row comes
 * near the end of the list.
 */
package plus.sbs.OneTouch;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final BillHistoryAdapter owner;
    final android.support.v7.widget.LinearLayoutManager layoutManager;

    LoadMoreScrollListener(BillHistoryAdapter owner, android.support.v7.widget.LinearLayoutManager layoutManager) {
        super();
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        owner.totalItemCount = (this.layoutManager.getItemCount());
        owner.lastVisibleItem = (this.layoutManager.findLastVisibleItemPosition());
        // Ask for more items once the end of the list comes within the threshold
        if ((!owner.isLoading) && (owner.totalItemCount <= owner.lastVisibleItem + owner.visibleThreshold)) {
            if (owner.loadMoreListener != null) {
                owner.loadMoreListener.onDone();
            }
            owner.isLoading = true;
        }
    }
}
