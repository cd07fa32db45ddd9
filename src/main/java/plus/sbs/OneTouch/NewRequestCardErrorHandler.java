package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Handles a failed request by dismissing the loading dialog first.
 */
class NewRequestCardErrorHandler implements b.b.a.s.a_2 {
    final NewRequestCardActivity activity;

    NewRequestCardErrorHandler(NewRequestCardActivity r) {
        this.activity = r;
    }

    @Override
    public void a(b.b.a.x error) {
        this.activity.loadingDialog.dismiss();
        // The error text is shown as a short toast.
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), 0).show();
    }
}
