/*
 * Volley error callback for RegisterActivity: it hides the progress dialog and shows the error's
 * text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class RegisterErrorListener implements com.android.volley.Response.ErrorListener {
    final RegisterActivity activity;

    RegisterErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),error.toString(), Toast.LENGTH_SHORT).show();
    }
}
