package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Closes the progress dialog, then shows error's text in a short toast.
 */
class ReportTotalErrorListener implements com.android.volley.Response.ErrorListener
{
    final ReportTotalActivity activity;

    ReportTotalErrorListener(ReportTotalActivity reporttotalactivity)
    {
        activity = reporttotalactivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
