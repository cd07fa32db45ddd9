/*
 * Volley error callback for the add-payment request, reaching the adapter's progress dialog and
 * context through the row holder.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Dismisses the shared progress dialog, then shows the error text as a long toast.
 */
class AddPaymentErrorListener implements com.android.volley.Response.ErrorListener {
    final ResellerListAdapter.ResellerViewHolder owner;

    AddPaymentErrorListener(ResellerListAdapter.ResellerViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        owner.adapter.progressDialog.dismiss();
        // error.toString() gives the exception class and message, not a server reply.
        Toast.makeText(owner.adapter.context , error.toString(), Toast.LENGTH_LONG).show();
    }
}
