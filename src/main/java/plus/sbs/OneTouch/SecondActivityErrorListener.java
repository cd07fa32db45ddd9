/*
 * Handles a failed request from SecondActivity by closing its progress dialog and showing the
 * Volley error text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class SecondActivityErrorListener implements com.android.volley.Response.ErrorListener {
    final SecondActivity activity;
    SecondActivityErrorListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Dismissing first keeps the spinner from staying on screen after the failure.
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
