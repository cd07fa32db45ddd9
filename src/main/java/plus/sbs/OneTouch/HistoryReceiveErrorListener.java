package plus.sbs.OneTouch;

import android.widget.Toast;

class HistoryReceiveErrorListener implements com.android.volley.Response.ErrorListener {
    final HistoryReceiveActivity activity;

    HistoryReceiveErrorListener(HistoryReceiveActivity historyReceiveActivity) {
        this.activity = historyReceiveActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // As on the success path, only the first load (loadCount below 2) owns the progress
        // dialog.
        if (activity.loadCount<2) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
