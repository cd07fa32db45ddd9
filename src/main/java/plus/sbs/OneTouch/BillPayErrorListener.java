/*
 * Volley failure callback for the bill-pay provider request: it closes the activity's loading
 * dialog and shows the error's text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BillPayErrorListener implements Response.ErrorListener {
    final NewRequestBillPayActivity activity;
    BillPayErrorListener(NewRequestBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.loadingDialog.dismiss();
        Toast toast = Toast.makeText(this.activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT);
        toast.show();
    }
}
