/*
 * Load-more callback for the history list. The null it appends is the last entry, which
 * HistoryFlexiResponseListener removes on a later page or on an empty reply.
 */
package plus.sbs.OneTouch;

/**
 * Adds the progress row, then starts the next page load after a delay.
 */
class HistoryFlexiLoadMoreListener implements ActionCallback {
    final HistoryFlexiActivity activity;

    HistoryFlexiLoadMoreListener(HistoryFlexiActivity a) {
        activity = a;
    }

    @Override
    public void onDone() {

        //Add null so the progress item appears on the RecyclerView
        activity.items.add(null);
        activity.adapter.notifyItemInserted(activity.items.size() - 1);

        //Handler to Delay the Items Load So ProgressBar Visible for 2 Second
        activity.handler.postDelayed(new LoadMoreRunnable(this), 2000);

    }
}
