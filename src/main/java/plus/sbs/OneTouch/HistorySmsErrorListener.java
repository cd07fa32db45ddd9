package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Only the first load (loadCount below 2) shows the progress dialog, so only then is it dismissed.
 * The error text is shown either way.
 */
class HistorySmsErrorListener implements com.android.volley.Response.ErrorListener {

    final HistorySMSActivity activity;

    HistorySmsErrorListener(HistorySMSActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        if(activity.loadCount < 2) activity.progressDialog.dismiss();

        Toast.makeText(activity.getApplicationContext(),error.toString(),Toast.LENGTH_SHORT).show();

    }
}
