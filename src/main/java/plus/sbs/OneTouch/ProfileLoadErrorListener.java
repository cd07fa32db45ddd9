/*
 * Error callback for the profile load. It hides the activity's loading dialog and shows Volley's
 * error text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class ProfileLoadErrorListener implements com.android.volley.Response.ErrorListener  {
    final ProfileActivity activity;
    ProfileLoadErrorListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
