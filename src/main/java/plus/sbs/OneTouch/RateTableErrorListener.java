/*
 * Failure callback for the bill title request. It keeps the non-cancelable progress dialog from
 * staying on screen after a network error.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Error callback for the rate request: closes the progress dialog and shows the error text.
 */
class RateTableErrorListener implements com.android.volley.Response.ErrorListener {
    final RateActivity activity;

    RateTableErrorListener(final RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError e) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
    }
}
