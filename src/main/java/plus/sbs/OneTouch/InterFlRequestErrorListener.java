/*
 * Failure callback for a request owned by NewRequestInterFlActivity2.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error handler of the operator list request: closes the progress dialog and shows the error.
 */
class InterFlRequestErrorListener implements Response.ErrorListener {
    final NewRequestInterFlActivity2 activity;

    InterFlRequestErrorListener(NewRequestInterFlActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed first so the progress dialog does not stay up after a failed request.
        activity.progressDialog.dismiss();
        // The toast shows VolleyError.toString(), so the user sees the error's class name and
        // message as they are.
        Toast.makeText(activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
