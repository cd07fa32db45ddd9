/*
 * Volley error handler for ReportMenu: it closes the owner's progress dialog, then shows the error
 * text in a toast, using the owner's activity as context.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShowErrorListener implements Response.ErrorListener {
    final ReportMenu owner;

    ShowErrorListener(ReportMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
