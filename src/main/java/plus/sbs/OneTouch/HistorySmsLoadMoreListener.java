/*
 * Load-more callback for the SMS history. It appends a null placeholder to items, tells the
 * adapter about that insert, and schedules HistorySmsRetryIncrementTask on the activity's handler
 * after 2000 ms.
 */
package plus.sbs.OneTouch;

class HistorySmsLoadMoreListener implements ActionCallback {
    final HistorySMSActivity activity;

    HistorySmsLoadMoreListener(HistorySMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {

        activity.items.add(null);

        activity.adapter.notifyItemInserted(activity.items.size() - 1);

        activity.handler.postDelayed(new HistorySmsRetryIncrementTask(this), 2000);

    }
}
