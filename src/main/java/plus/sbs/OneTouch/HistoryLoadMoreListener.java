package plus.sbs.OneTouch;

class HistoryLoadMoreListener implements ActionCallback {

    final HistoryBillActivity activity;

    HistoryLoadMoreListener(HistoryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // Add a null entry so the adapter shows the loading row, then fetch the next page
        this.activity.items.add(null);
        this.activity.adapter.notifyItemInserted(this.activity.items.size() - 1);
        // HistoryBillPager fetches the next page 2000 ms later, and the spinner row stays on
        // screen meanwhile.
        this.activity.handler.postDelayed(new HistoryBillPager(this), 2000L);
    }
}
