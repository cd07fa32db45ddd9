/*
 * When the bank payment report request fails, dismisses the progress dialog and shows Volley's
 * error text as a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class ReportBankPaymentErrorListener implements com.android.volley.Response.ErrorListener {

    final ReportBankPaymentActivity activity;

    ReportBankPaymentErrorListener(ReportBankPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        activity.progressDialog.dismiss();

        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();

    }
}
