/*
 * Scroll listener that keeps SmsHistoryAdapter's paging fields current. It calls the onDone of its
 * database listener when the list end is near.
 */
package plus.sbs.OneTouch;

import android.support.v7.widget.RecyclerView;

/**
 * Load-more trigger for SmsHistoryAdapter. loading stays true until the adapter clears it.
 */
class HistorySmsScrollListener extends RecyclerView.OnScrollListener {
    final SmsHistoryAdapter owner;
    final android.support.v7.widget.LinearLayoutManager layoutManager;

    HistorySmsScrollListener(SmsHistoryAdapter owner, android.support.v7.widget.LinearLayoutManager lm) {
        this.owner = owner;
        layoutManager = lm;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // currentPage gets the item count and totalItems the last visible position, and pageSize
        // serves as the threshold. Example: 25 items, position 21, pageSize 5 gives 25 <= 26,
        // which fires.
        owner.currentPage = layoutManager.getItemCount();
        owner.totalItems = layoutManager.findLastVisibleItemPosition();

        if (!owner.loading && owner.currentPage <= owner.totalItems + owner.pageSize) {

            if (owner.database != null) {
                owner.database.onDone();
            }

            // Set even without a database listener, so no further trigger fires until loading is
            // cleared.
            owner.loading = true;
        }
    }
}
