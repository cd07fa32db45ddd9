/*
 * Scroll listener that calls CardAdapter's callback once the last visible row comes within
 * visibleThreshold of the end. It then sets the owner's loading flag, so it does not call again
 * until that flag is cleared.
 */
package plus.sbs.OneTouch;

import android.support.v7.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final android.support.v7.widget.LinearLayoutManager layoutManager;

    final CardAdapter owner;

    RecyclerScrollListener(CardAdapter owner, android.support.v7.widget.LinearLayoutManager layoutManager) {
        super();

        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // pageSize receives the item count and pageNumber the last visible position. With 40
        // items, position 36 and a threshold of 5, the check 40 <= 41 passes.
        owner.pageSize = layoutManager.getItemCount();
        owner.pageNumber = layoutManager.findLastVisibleItemPosition();

        if (!(owner.loading)
                && owner.pageSize <= (owner.pageNumber + owner.visibleThreshold)) {

            if (owner.callback != null) {

                owner.callback.onDone();

            }

            owner.loading = true;

        }

    }
}
