/*
 * Error callback for the PIN change request. It hides the activity's loading dialog and shows
 * Volley's error text as a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class PinChangeErrorListener implements com.android.volley.Response.ErrorListener {
    final PinActivity activity;

    PinChangeErrorListener(PinActivity activity) {
        this.activity = activity;
    }

    /**
     * On request failure, hides the loading dialog and shows the error text as a short toast.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Dismissed first so the screen can be used again after a failed request.
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
