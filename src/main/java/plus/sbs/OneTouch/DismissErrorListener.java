/*
 * Volley error callback for a bill history item's request that hides the adapter's progress dialog
 * and shows the error text as a long toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class DismissErrorListener implements com.android.volley.Response.ErrorListener {
    final BillHistoryAdapter.ItemViewHolder owner;

    DismissErrorListener(BillHistoryAdapter.ItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Dismissed first so the spinner does not stay on screen after a failed request.
        owner.adapter.progressDialog.dismiss();
        Toast.makeText(owner.adapter.context, error.toString(), Toast.LENGTH_LONG).show();
    }
}
