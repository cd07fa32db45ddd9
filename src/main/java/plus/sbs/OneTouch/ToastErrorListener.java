/*
 * Volley error handler for EpinListManager that only shows the error text in a short toast; it
 * touches no progress dialog.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ToastErrorListener implements Response.ErrorListener {
    final EpinListManager owner;

    ToastErrorListener(EpinListManager owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(owner.activity, error.toString(), Toast.LENGTH_SHORT).show();
    }
}
