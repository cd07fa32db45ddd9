package plus.sbs.OneTouch;

import android.widget.Toast;

class PinErrorListener implements b.b.a.s.a_2 {
    final PinActivity activity;

    PinErrorListener(PinActivity pinActivity) {
        this.activity = pinActivity;
    }

    @Override
    public void a(b.b.a.x volleyError) {
        // Dismissed before the toast so the screen is usable again after a network error.
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
