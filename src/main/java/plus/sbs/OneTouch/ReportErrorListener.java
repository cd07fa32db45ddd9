/*
 * Volley error handler for ReportLastMonthActivity: it closes the owner's progress dialog, then
 * shows the error's text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportErrorListener implements Response.ErrorListener {
    final ReportLastMonthActivity owner;

    ReportErrorListener(ReportLastMonthActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
