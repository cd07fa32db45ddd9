/*
 * Volley error callback for the new bill-pay request: closes the activity's loading dialog and
 * shows the error's text in a long toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class NewRequestBillPayErrorListener implements com.android.volley.Response.ErrorListener {
    final NewRequestBillPayActivity activity;

    NewRequestBillPayErrorListener(NewRequestBillPayActivity newRequestBillPayActivity) {
        activity = newRequestBillPayActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Dismissed first so the dialog does not stay up after a failed request.
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
    }
}
