/*
 * Volley error callback for the account-info request: it dismisses the activity's progress dialog
 * so the screen is not left blocked, then shows the error's text as a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class AccountInfoErrorListener implements com.android.volley.Response.ErrorListener {
    final AccountInfoActivity activity;

    AccountInfoErrorListener(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
