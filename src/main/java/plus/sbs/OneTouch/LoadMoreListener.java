/*
 * Loads more resellers: it appends a null entry to the list, notifies the adapter of the insert,
 * then schedules a retry runnable after two seconds.
 */
package plus.sbs.OneTouch;

class LoadMoreListener implements ActionCallback {
    final ResellersActivity activity;

    LoadMoreListener(ResellersActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onDone() {
        activity.resellers.add(null);
        // Example: with 10 resellers, the null is added at index 10 and notifyItemInserted(10) is
        // called.
        activity.resellerAdapter.notifyItemInserted(activity.resellers.size() - 1);
        activity.handler.postDelayed(new ResellersDelayedRetryRunnable(this), 2000);
    }
}
