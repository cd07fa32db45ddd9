/*
 * Handles a failed request on the rate screen by dismissing the activity's progress dialog and
 * showing the error's text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RateErrorListener implements Response.ErrorListener
{
    final RateActivity activity;

    RateErrorListener(RateActivity paramRateActivity)
    {
        this.activity = paramRateActivity;
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError)
    {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), paramVolleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
