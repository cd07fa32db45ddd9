/*
 * Volley error callback for the request from NewRequestInterFlActivity3: it closes the activity's
 * progress dialog and shows the error text as a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class InterFlErrorListener implements com.android.volley.Response.ErrorListener {
    final NewRequestInterFlActivity3 activity;

    InterFlErrorListener(NewRequestInterFlActivity3 a) {
        activity = a;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(),  Toast.LENGTH_SHORT).show();

    }
}
