/*
 * Runs on every scroll of the complaint RecyclerView. It copies the layout manager's item count
 * and last visible position into the adapter, then tests them against the adapter's threshold, so
 * the adapter holds the paging state shared with whatever code resets loading.
 */
package plus.sbs.OneTouch;

import android.support.v7.widget.RecyclerView;

/**
 * Asks the adapter's loader for more rows when scrolling nears the end.
 */
class ComplainScrollListener extends RecyclerView.OnScrollListener
{
    final android.support.v7.widget.LinearLayoutManager layoutManager;
    final ComplainAdapter paging;

    ComplainScrollListener(ComplainAdapter complainadapter, android.support.v7.widget.LinearLayoutManager manager)
    {
        super();
        paging = complainadapter;
        layoutManager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j)
    {
        super.onScrolled(recyclerview, i, j);
        // Both values are stored on the adapter before the check below uses them.
        paging.currentPage = layoutManager.getItemCount();
        // Example: with 12 items and last visible position 6, 12 <= 6 + 5 is false and nothing
        // loads; at position 7, 12 <= 12 holds and the load fires.
        paging.pageCount = layoutManager.findLastVisibleItemPosition();
        // Request the next page once the end of the list comes within the threshold
        if(!paging.loading && paging.currentPage <= paging.pageCount + paging.threshold)
        {
            // loading is set even without a loader, so later scrolls make no call until loading is
            // cleared.
            if(paging.loader != null)
                paging.loader.onDone();
            paging.loading = true;
        }
    }
}
