/*
 * Load-more callback for the card history. It appends a null placeholder to items, tells the
 * adapter about that insert, and schedules HistoryCardRetryIncrementTask on the activity's handler
 * after 2000 ms.
 */
package plus.sbs.OneTouch;

class HistoryCardLoadMoreListener implements ActionCallback {
    final HistoryCardActivity activity;

    HistoryCardLoadMoreListener(HistoryCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {

        activity.items.add(null);

        activity.adapter.notifyItemInserted(activity.items.size() - 1);

        activity.handler.postDelayed(new HistoryCardRetryIncrementTask(this), 2000);

    }
}
