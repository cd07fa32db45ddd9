package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Dismisses the shared progress dialog, then shows the error text as a long toast.
 */
class ProfileErrorListener3 implements com.android.volley.Response.ErrorListener {
    final ResellerListAdapter.ResellerViewHolder owner;

    ProfileErrorListener3(ResellerListAdapter.ResellerViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        owner.adapter.progressDialog.dismiss();
        Toast.makeText(owner.adapter.context , error.toString(), Toast.LENGTH_LONG).show();
    }
}
