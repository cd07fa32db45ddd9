package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Handles a failed rate request by dismissing the progress dialog first.
 */
class ResellerRateErrorHandler implements b.b.a.s.a_2 {
    final ResellerRateEditActivity activity;

    ResellerRateErrorHandler(ResellerRateEditActivity r) {
        this.activity = r;
    }

    @Override
    public void a(b.b.a.x error) {
        this.activity.progressDialog.dismiss();
        // The error text is shown as a short toast.
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), 0).show();
    }
}
