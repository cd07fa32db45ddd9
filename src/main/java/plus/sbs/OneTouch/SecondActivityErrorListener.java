package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Closes the progress dialog on a request failure and shows the error text.
 */
class SecondActivityErrorListener implements b.b.a.s.a_2 {
    final SecondActivity activity;
    SecondActivityErrorListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void a(b.b.a.x error) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), 0).show();
    }
}
