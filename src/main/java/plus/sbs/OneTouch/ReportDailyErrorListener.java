/*
 * Volley error listener for the daily report. It closes the activity's progress dialog, then shows
 * the error's toString text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class ReportDailyErrorListener implements com.android.volley.Response.ErrorListener  {
    final ReportDailyActivity activity;
    ReportDailyErrorListener(ReportDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
