package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Closes the loading dialog, then shows x1 prefixed with "VolleyError:".
 */
class PackVolleyErrorListener implements com.android.volley.Response.ErrorListener
{
    final NewRequestForPackActivity1 activity;

    PackVolleyErrorListener(NewRequestForPackActivity1 newrequestforpackactivity1)
    {
        activity = newrequestforpackactivity1;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError x1)
    {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, (new StringBuilder()).append("VolleyError:").append(x1.toString()).toString(), 0).show();
    }
}
