package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * On a failed request, the dialog is closed only for the first page, the only page that opens it.
 */
class ResellersErrorListener implements com.android.volley.Response.ErrorListener {
final ResellersActivity activity;

    ResellersErrorListener(ResellersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (activity.tabIndex < 2) {
            activity.progressDialog.dismiss();
        }
        // A later page that fails drops its loading row and steps back, so the next scroll asks
        // for the same page again.
        else if (!activity.resellers.isEmpty() && activity.resellers.get(activity.resellers.size() - 1) == null) {
            activity.resellers.remove(activity.resellers.size() - 1);
            activity.resellerAdapter.notifyItemRemoved(activity.resellers.size());
            activity.tabIndex = activity.tabIndex - 1;
            activity.limit = activity.limit - 20;
            activity.resellerAdapter.resetLoading();
        }
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
