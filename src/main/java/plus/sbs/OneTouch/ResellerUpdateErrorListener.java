/*
 * Volley error callback for the reseller edit request; it only touches ResellerEditActivity's
 * progressDialog and shows a toast, leaving the form as it was.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Any request failure closes the progress dialog and shows a fixed message instead of the error
 * details.
 */
class ResellerUpdateErrorListener implements com.android.volley.Response.ErrorListener {
    final ResellerEditActivity activity;

    ResellerUpdateErrorListener(ResellerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        // Dismissed first so the dialog does not stay open after a failed request.
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "Not add reseller something is error please try again.", Toast.LENGTH_SHORT).show();
    }
}
