/*
 * On a failed profile network call, dismisses the profile screen's loading dialog and shows the
 * Volley error text in a short toast with the application context.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.widget.Toast;

class ProfileErrorListener implements com.android.volley.Response.ErrorListener {
    final ProfileActivity activity;

    ProfileErrorListener(ProfileActivity activity) {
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
