package plus.sbs.OneTouch;

import android.widget.Toast;

class DismissErrorListener implements com.android.volley.Response.ErrorListener {
    final DataRequestHost.DialogErrorListenerHolder owner;

    DismissErrorListener(DataRequestHost.DialogErrorListenerHolder owner) {
        this.owner = owner;
    }

    /**
     * On any request failure, closes the owner's progress dialog and shows the error text as a
     * long toast.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        owner.this$0.progressDialog.dismiss();
        Toast.makeText(owner.this$0.context, error.toString(), Toast.LENGTH_LONG).show();
    }
}
