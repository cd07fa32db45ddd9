/*
 * Reports a failure of the login request back to the MainActivity it was built with, which must
 * already have its progress dialog set.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Login request error: closes the progress dialog and shows the error text. Nothing is retried.
 */
class MainErrorListener implements com.android.volley.Response.ErrorListener {
    final MainActivity activity;

    MainErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        // Shows VolleyError's toString, which starts with the error's class name, using the
        // application context.
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
