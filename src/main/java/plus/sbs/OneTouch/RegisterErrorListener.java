package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * On registration request failure, closes the progress dialog and shows the error's text.
 */
class RegisterErrorListener implements b.b.a.s.a_2 {
    final RegisterActivity activity;

    RegisterErrorListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.b.a.x error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),error.toString(), Toast.LENGTH_SHORT).show();
    }
}
