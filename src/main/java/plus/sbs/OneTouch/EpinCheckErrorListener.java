/*
 * Volley error handler for EpinListManager's e-pin check request. It closes the manager's progress
 * dialog and reports the failure to the user.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EpinCheckErrorListener implements Response.ErrorListener
{
    final EpinListManager activity;

    EpinCheckErrorListener(EpinListManager paramEpinListManager)
    {
        this.activity = paramEpinListManager;
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError)
    {
        // The dialog is dismissed first because no response will arrive later to close it.
        this.activity.progressDialog.dismiss();
        // The toast uses the manager's activity field as its context and shows the raw Volley
        // error text.
        Toast.makeText(this.activity.activity, paramVolleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
