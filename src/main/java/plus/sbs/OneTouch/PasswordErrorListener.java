/*
 * Volley error callback for the password request: closes the progress dialog and shows the error's
 * text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class PasswordErrorListener implements com.android.volley.Response.ErrorListener {
    final PasswordActivity activity;

    PasswordErrorListener(PasswordActivity passwordActivity) {
        activity = passwordActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
