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
        // A later page that fails drops its loading row and steps back, so the next scroll asks
        // for the same page again.
        else if (!activity.items.isEmpty() && activity.items.get(activity.items.size() - 1) == null) {
            activity.items.remove(activity.items.size() - 1);
            activity.adapter.notifyItemRemoved(activity.items.size());
            activity.loadCount = activity.loadCount - 1;
            activity.limit = activity.limit - 20;
            activity.adapter.resetLoading();
        }
        Toast.makeText(activity.getApplicationContext(),error.toString(), Toast.LENGTH_SHORT).show();
    }
}
