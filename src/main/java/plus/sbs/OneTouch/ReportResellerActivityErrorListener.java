package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ReportResellerActivityErrorListener implements ErrorListener{
    ReportResellerActivity activity;

    ReportResellerActivityErrorListener(ReportResellerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismiss the progress dialog before the short toast; only the error's toString text is
        // shown.
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),
                error.toString(),
                Toast.LENGTH_SHORT).show();
    }
}
