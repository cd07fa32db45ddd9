package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the progress dialog of the first page and shows the error text.
 */
class ResellerHistoryErrorListener implements Response.ErrorListener {
    final ResellerPaymentHistoryActivity activity;

    ResellerHistoryErrorListener(ResellerPaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the first page opened the dialog, so only it closes it.
        if (activity.tabIndex < 2) {
            activity.progressDialog.dismiss();
        }
        // A later page that fails drops its loading row and steps back, so the next scroll asks
        // for the same page again.
        else if (!activity.payments.isEmpty() && activity.payments.get(activity.payments.size() - 1) == null) {
            activity.payments.remove(activity.payments.size() - 1);
            activity.paymentAdapter.notifyItemRemoved(activity.payments.size());
            activity.tabIndex = activity.tabIndex - 1;
            activity.offset = activity.offset - 20;
            activity.paymentAdapter.resetLoading();
        }
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
