/*
 * Volley error handler for a reseller details request started from a list row: it closes the
 * adapter's progress dialog and shows the error in a long toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResellerDetailsErrorListener implements Response.ErrorListener {
    final ResellerListAdapter.ResellerViewHolder owner;

    ResellerDetailsErrorListener(ResellerListAdapter.ResellerViewHolder task) {
        this.owner = task;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.owner.adapter.progressDialog.dismiss();
        Toast.makeText(this.owner.adapter.context, volleyError.toString(), Toast.LENGTH_LONG).show();
    }
}
