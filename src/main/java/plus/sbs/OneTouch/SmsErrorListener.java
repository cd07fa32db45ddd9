/*
 * Volley error listener for NewRequestSmsActivity. It closes the progress dialog before the toast,
 * so a failed send does not leave the dialog open. The toast uses the application context.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Closes the progress dialog, then shows error's text in a toast.
 */
class SmsErrorListener
    implements com.android.volley.Response.ErrorListener
{

    final NewRequestSmsActivity activity;

    SmsErrorListener(NewRequestSmsActivity newrequestsmsactivity)
    {
        activity = newrequestsmsactivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
