package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Only the first load (loadCount below 2) shows the progress dialog, so only then is it dismissed.
 * The error text is shown either way.
 */
class HistoryCardErrorListener implements com.android.volley.Response.ErrorListener {

    final HistoryCardActivity activity;

    HistoryCardErrorListener(HistoryCardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        if(activity.loadCount < 2)activity.progressDialog.dismiss();
        // A later page that fails drops its loading row and steps back, so the next scroll asks
        // for the same page again.
        else if (!activity.items.isEmpty() && activity.items.get(activity.items.size() - 1) == null) {
            activity.items.remove(activity.items.size() - 1);
            activity.adapter.notifyItemRemoved(activity.items.size());
            activity.loadCount = activity.loadCount - 1;
            activity.limit = activity.limit - 20;
            activity.adapter.resetLoading();
        }

        Toast.makeText(activity.getApplicationContext(),error.toString(),Toast.LENGTH_SHORT).show();

    }
}
