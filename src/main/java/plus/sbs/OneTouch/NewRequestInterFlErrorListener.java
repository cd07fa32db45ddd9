/*
 * Volley error handler for NewRequestInterFlActivity1. It closes the activity's progress dialog
 * and shows the error's toString text as a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class NewRequestInterFlErrorListener implements com.android.volley.Response.ErrorListener {
    final NewRequestInterFlActivity1 activity;

    NewRequestInterFlErrorListener(NewRequestInterFlActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        activity.progressDialog.dismiss();
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();

    }
}
