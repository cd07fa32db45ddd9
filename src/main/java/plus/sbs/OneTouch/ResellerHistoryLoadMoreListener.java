/*
 * Load-more callback for the reseller payment history. It appends a null placeholder to payments,
 * tells paymentAdapter about that insert, and runs ResellerHistoryLoadMoreRunnable on the
 * activity's handler after 2000 ms.
 */
package plus.sbs.OneTouch;

class ResellerHistoryLoadMoreListener implements ActionCallback {
    final ResellerPaymentHistoryActivity activity;

    ResellerHistoryLoadMoreListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {

        activity.payments.add(null);

        activity.paymentAdapter.notifyItemInserted(activity.payments.size() - 1);

        activity.handler.postDelayed(new ResellerHistoryLoadMoreRunnable(this), 2000);

    }
}
