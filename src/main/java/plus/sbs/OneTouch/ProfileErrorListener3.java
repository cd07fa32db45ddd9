package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Dismisses the shared progress dialog, then shows the error text as a long toast.
 */
class ProfileErrorListener3 implements com.android.volley.Response.ErrorListener {
    final ResellerListAdapter.ResellerDetailsTask owner;

    ProfileErrorListener3(ResellerListAdapter.ResellerDetailsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        owner.outer.progressDialog.dismiss();
        Toast.makeText(owner.outer.context , error.toString(), 1).show();
    }
}
