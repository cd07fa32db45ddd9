package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Error callback for the rate sync request: closes the progress dialog and shows the error text.
 */
class ResellerRateSyncErrorListener implements com.android.volley.Response.ErrorListener {
    final ResellerRateEditActivity activity;

    ResellerRateSyncErrorListener(final ResellerRateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError e) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
    }
}
