package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Error callback for the rate request: closes the progress dialog and shows the error text.
 */
class RateErrorListener2 implements b.b.a.s.a_2 {
    final RateActivity activity;

    RateErrorListener2(final RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final b.b.a.x e) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), e.toString(), 0).show();
    }
}
