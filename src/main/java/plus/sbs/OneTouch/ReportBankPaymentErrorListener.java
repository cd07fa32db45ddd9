package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * On a request error, closes the progress dialog and shows the error text as a toast.
 */
class ReportBankPaymentErrorListener implements b.b.a.s.a_2 {

    final ReportBankPaymentActivity activity;

    ReportBankPaymentErrorListener(ReportBankPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(b.b.a.x error) {

        activity.progressDialog.dismiss();

        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();

    }
}
