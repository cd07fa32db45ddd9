/*
 * Volley error listener for NewRequestForPackActivity1; its toast uses the activity itself as the
 * context, not the application context.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Closes the loading dialog, then shows error prefixed with "VolleyError:".
 */
class PackVolleyErrorListener implements com.android.volley.Response.ErrorListener
{
    final NewRequestForPackActivity1 activity;

    PackVolleyErrorListener(NewRequestForPackActivity1 newrequestforpackactivity1)
    {
        activity = newrequestforpackactivity1;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        activity.loadingDialog.dismiss();
        // For an error whose toString is "X", the toast reads "VolleyError:X", with no space after
        // the colon.
        Toast.makeText(activity, (new StringBuilder()).append("VolleyError:").append(error.toString()).toString(), Toast.LENGTH_SHORT).show();
    }
}
