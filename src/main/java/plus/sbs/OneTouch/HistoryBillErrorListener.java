package plus.sbs.OneTouch;

import android.widget.Toast;

class HistoryBillErrorListener implements com.android.volley.Response.ErrorListener {
    final HistoryBillActivity activity;

    HistoryBillErrorListener(HistoryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Only the first load closes the dialog, the same rule as the response listener. The error
        // is always shown.
        if(activity.loadCount<2){
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(),error.toString(), Toast.LENGTH_SHORT).show();
    }
}
