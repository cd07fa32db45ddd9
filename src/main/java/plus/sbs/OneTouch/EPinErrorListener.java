/*
 * On a failed network call from the e-PIN screen, dismisses its loading dialog and shows the
 * Volley error text as a short toast using the application context.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.widget.Toast;

class EPinErrorListener implements com.android.volley.Response.ErrorListener {
    final EPinActivity activity;

    EPinErrorListener(EPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        activity.loadingDialog.dismiss();
        String message = volleyError.toString();
        Context context = activity.getApplicationContext();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
