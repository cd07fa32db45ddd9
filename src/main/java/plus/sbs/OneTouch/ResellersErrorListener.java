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
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
