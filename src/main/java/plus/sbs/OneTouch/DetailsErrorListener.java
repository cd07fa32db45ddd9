/*
 * Handles a failed history-details request by closing the adapter's progress dialog and showing
 * the Volley error text in a long toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class DetailsErrorListener implements com.android.volley.Response.ErrorListener {
    final HistoryAdapter.HistoryViewHolder holder;

    DetailsErrorListener(HistoryAdapter.HistoryViewHolder historyViewHolder) {
        this.holder = historyViewHolder;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The dialog is dismissed first so the spinner does not stay on screen after the failure.
        this.holder.adapter.progressDialog.dismiss();
        Toast.makeText(this.holder.adapter.context, error.toString(), Toast.LENGTH_LONG).show();
    }
}
