package plus.sbs.OneTouch;

import android.widget.Toast;

class PasswordErrorListener implements b.b.a.s.a_2 {
    final PasswordActivity activity;

    PasswordErrorListener(PasswordActivity passwordActivity) {
        activity = passwordActivity;
    }

    /**
     * Dismisses the progress dialog first so it doesn't stay up, then shows the raw error text.
     */
    @Override
    public void a(b.b.a.x error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), 0).show();
    }
}
