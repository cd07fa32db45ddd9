/*
 * Handles a failed request on the reseller rate edit screen. It dismisses the activity's progress
 * dialog and shows the error's text in a short toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResellerRateEditErrorListener implements Response.ErrorListener
{
    final ResellerRateEditActivity activity;

    ResellerRateEditErrorListener(ResellerRateEditActivity paramResellerRateEditActivity)
    {
        this.activity = paramResellerRateEditActivity;
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError)
    {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), paramVolleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
