/*
 * Volley error callback for FakeActivity's request: it closes the activity's progress dialog and
 * shows the error's text as a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class FakeActivityErrorListener implements com.android.volley.Response.ErrorListener {
    final FakeActivity activity;
    FakeActivityErrorListener(FakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),error.toString(),Toast.LENGTH_SHORT).show();
    }
}
