/*
 * Volley error handler for the pack request on NewRequestForPackActivity2: it closes the progress
 * dialog and shows the error's text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PackRequestErrorListener implements Response.ErrorListener {
    final NewRequestForPackActivity2 activity;

    PackRequestErrorListener(NewRequestForPackActivity2 newRequestForPackActivity2) {
        this.activity = newRequestForPackActivity2;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
