/*
 * Volley error callback for a new-request submission: it closes the loading dialog, then shows the
 * error's text in a long toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class NewRequestFlErrorListener implements com.android.volley.Response.ErrorListener {
    final NewRequestFlActivity activity;

    NewRequestFlErrorListener(NewRequestFlActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
    }
}
