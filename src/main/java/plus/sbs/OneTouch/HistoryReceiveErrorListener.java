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
        // A later page that fails drops its loading row and steps back, so the next scroll asks
        // for the same page again.
        else if (!activity.items.isEmpty() && activity.items.get(activity.items.size() - 1) == null) {
            activity.items.remove(activity.items.size() - 1);
            activity.adapter.notifyItemRemoved(activity.items.size());
            activity.loadCount = activity.loadCount - 1;
            activity.offset = activity.offset - 20;
            activity.adapter.finishLoading();
        }
        Toast.makeText(activity.getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
