/*
 * Volley error listener tied to GetCodeActivity. It uses the activity's progressDialog, so that
 * dialog must exist before the request is sent.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * When the code request fails, closes the progress dialog and shows the error as a short toast.
 */
class GetCodeErrorListener implements com.android.volley.Response.ErrorListener {
    final GetCodeActivity activity;

    GetCodeErrorListener(GetCodeActivity getCodeActivity) {
        this.activity = getCodeActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
