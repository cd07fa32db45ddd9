/*
 * Volley error callback for NewRequestCardActivity. It closes the activity's loading dialog, then
 * shows the error's text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class NewRequestCardErrorHandler implements com.android.volley.Response.ErrorListener {
    final NewRequestCardActivity activity;

    NewRequestCardErrorHandler(NewRequestCardActivity r) {
        this.activity = r;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.activity.loadingDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
