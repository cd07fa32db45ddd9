package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Closes the progress dialog on a request failure and shows the error text.
 */
class ResellerEditErrorListener implements b.b.a.s.a_2 {
    final ResellerEditActivity activity;
    ResellerEditErrorListener(ResellerEditActivity resellerEditActivity) {
        this.activity = resellerEditActivity;
    }

    @Override
    public void a(b.b.a.x error) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), 0).show();
    }
}
