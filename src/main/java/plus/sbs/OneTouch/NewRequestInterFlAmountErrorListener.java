/*
 * Handles a failure of NewRequestInterFlActivity3's amount request, keeping the activity so it can
 * close its dialog and show a toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class NewRequestInterFlAmountErrorListener implements com.android.volley.Response.ErrorListener {
    final NewRequestInterFlActivity3 activity;
    NewRequestInterFlAmountErrorListener(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Closes the progress dialog and shows the error text. Nothing is retried.
        activity.progressDialog.dismiss();
        // Unlike the other error listeners here, this toast uses the activity itself as its
        // context, not the application context.
        Toast.makeText(activity,error.toString(),Toast.LENGTH_SHORT).show();
    }
}
