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
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
