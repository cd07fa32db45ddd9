package plus.sbs.OneTouch;

import android.widget.Toast;

class ResellerAddSubmitErrorListener implements com.android.volley.Response.ErrorListener {
    final ResellerAddActivity activity;

    ResellerAddSubmitErrorListener(ResellerAddActivity resellerAddActivity) {
        activity = resellerAddActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        // The same fixed message is shown whatever the network error was.
        Toast.makeText(activity.getApplicationContext(), "Not add reseller something is error please try again.", Toast.LENGTH_SHORT).show();
    }
}
