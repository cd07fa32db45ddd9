package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Error callback for the history payment request: dismisses the progress dialog only while
 * loadCount is below 2, then toasts the error text.
 */
class HistoryPaymentErrorListener implements com.android.volley.Response.ErrorListener {

    final HistoryPaymentActivity activity;

    HistoryPaymentErrorListener(HistoryPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {

        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        // A later page that fails drops its loading row and steps back, so the next scroll asks
        // for the same page again.
        else if (!activity.items.isEmpty() && activity.items.get(activity.items.size() - 1) == null) {
            activity.items.remove(activity.items.size() - 1);
            activity.adapter.notifyItemRemoved(activity.items.size());
            activity.loadCount = activity.loadCount - 1;
            activity.offset = activity.offset - 20;
            activity.adapter.setLoaded();
        }

        Toast.makeText(activity.getApplicationContext(),volleyError.toString(),Toast.LENGTH_SHORT).show();

    }
}
