/*
 * Handles a failed ComplainActivity request. It dismisses the progress dialog only while loadCount
 * is below 2, and always shows the error text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class ComplainErrorListener implements com.android.volley.Response.ErrorListener {
    final ComplainActivity activity;

    ComplainErrorListener(ComplainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        if (activity.loadCount < 2) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
