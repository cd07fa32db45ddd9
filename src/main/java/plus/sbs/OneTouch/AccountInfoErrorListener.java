package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * When the request fails, closes the progress dialog and shows the error as a short toast.
 */
class AccountInfoErrorListener implements b.b.a.s.a_2 {
    final AccountInfoActivity activity;

    AccountInfoErrorListener(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }

    @Override
    public void a(b.b.a.x error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), 0).show();
    }
}
