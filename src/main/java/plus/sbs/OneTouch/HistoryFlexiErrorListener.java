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
        // A later page that fails drops its loading row and steps back, so the next scroll asks
        // for the same page again.
        else if (!activity.items.isEmpty() && activity.items.get(activity.items.size() - 1) == null) {
            activity.items.remove(activity.items.size() - 1);
            activity.adapter.notifyItemRemoved(activity.items.size());
            activity.loadCount = activity.loadCount - 1;
            activity.limit = activity.limit - 20;
            activity.adapter.finishLoading();
        }
        Toast.makeText(activity.getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
