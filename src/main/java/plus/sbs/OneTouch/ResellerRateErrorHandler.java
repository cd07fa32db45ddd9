/*
 * Volley error callback for ResellerRateEditActivity. It closes the activity's progress dialog,
 * then shows the error's text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class ResellerRateErrorHandler implements com.android.volley.Response.ErrorListener {
    final ResellerRateEditActivity activity;

    ResellerRateErrorHandler(ResellerRateEditActivity r) {
        this.activity = r;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
