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

        Toast.makeText(activity.getApplicationContext(),volleyError.toString(),Toast.LENGTH_SHORT).show();

    }
}
