/*
 * Volley error callback for the complaint activity: it hides that activity's progress dialog and
 * shows the error's text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class ComplainNewErrorListener implements com.android.volley.Response.ErrorListener {
    final ComplainNewActivity activity;

    ComplainNewErrorListener(ComplainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();

    }
}
