/*
 * Load-more step for the received-payment list: appends an empty row, tells the adapter about it
 * and schedules a retry task two seconds later.
 */
package plus.sbs.OneTouch;

class LoadMoreCallback implements ActionCallback {
    final HistoryReceiveActivity activity;

    LoadMoreCallback(HistoryReceiveActivity historyReceiveActivity) {
        this.activity = historyReceiveActivity;
    }

    @Override
    public void onDone() {
        // The null entry is a real list item, so the adapter must handle null rows.
        this.activity.items.add(null);
        // size() - 1 is the index of the entry just added; for example, 10 items become 11 and
        // index 10 is announced.
        this.activity.adapter.notifyItemInserted(this.activity.items.size() - 1);
        // HistoryRetryTask gets this callback, giving it access to the activity; the delay is 2000
        // ms on the activity's handler.
        this.activity.handler.postDelayed(new HistoryRetryTask(this), 2000);
    }
}
