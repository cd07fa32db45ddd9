/*
 * Volley error handler for the three-month report: it closes the progress dialog and shows the
 * error text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class ReportThreeMonthErrorListener implements com.android.volley.Response.ErrorListener {
final ReportThreeMonthActivity activity;
    ReportThreeMonthErrorListener(ReportThreeMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        // error.toString() gives the Volley error's class name and message.
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
