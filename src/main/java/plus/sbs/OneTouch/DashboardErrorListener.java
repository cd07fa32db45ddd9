/*
 * Volley error handler for SecondActivity's dashboard request. It closes the activity's shared
 * progress dialog so the screen is not left blocked, then reports the failure as a toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class DashboardErrorListener implements com.android.volley.Response.ErrorListener {
    final SecondActivity activity;

    DashboardErrorListener(SecondActivity activity) {
        this.activity = activity;
    }

    /**
     * On request failure, hides the progress dialog and shows the error text as a short toast.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
