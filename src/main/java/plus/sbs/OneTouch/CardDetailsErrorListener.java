/*
 * On a failed card-details network call, hides the adapter's progress dialog and shows the Volley
 * error text as a long toast in the adapter's context.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.widget.Toast;

class CardDetailsErrorListener implements com.android.volley.Response.ErrorListener {
    final CardAdapter.CardViewHolder owner;

    CardDetailsErrorListener(CardAdapter.CardViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        owner.adapter.progressDialog.dismiss();
        String message = volleyError.toString();
        Context context = owner.adapter.context;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
