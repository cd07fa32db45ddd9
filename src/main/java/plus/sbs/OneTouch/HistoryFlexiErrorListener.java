package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Shows the request error; the progress dialog is only dismissed while loadCount is below 2.
 */
class HistoryFlexiErrorListener implements com.android.volley.Response.ErrorListener {
    final HistoryFlexiActivity activity;

    HistoryFlexiErrorListener(HistoryFlexiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // loadCount 0 or 1 dismisses the dialog; at 2 or more the dialog is left as it is.
        if(activity.loadCount < 2){
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
