/*
 * Volley error handler for PinActivity's request: it dismisses the loading dialog and shows the
 * VolleyError's text as a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class PinErrorListener implements com.android.volley.Response.ErrorListener {
    final PinActivity activity;

    PinErrorListener(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
