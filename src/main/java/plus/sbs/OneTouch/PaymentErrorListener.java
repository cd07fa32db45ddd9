/*
 * Volley failure callback for PaymentReqActivity. It closes the activity's progress dialog and
 * shows the error text in a short toast using the application context.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PaymentErrorListener implements Response.ErrorListener {

    final PaymentReqActivity activity;

    PaymentErrorListener(PaymentReqActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.progressDialog.dismiss();
        Toast toast = Toast.makeText(this.activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT);
        toast.show();
    }
}
