package plus.sbs.OneTouch;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ReportResellerErrorListener implements ErrorListener{
    SmsHistoryAdapter.SmsViewHolder owner;

    ReportResellerErrorListener(SmsHistoryAdapter.SmsViewHolder owner){
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismiss the progress dialog first so it does not stay up behind the long error toast.
        owner.adapter.progressDialog.dismiss();
        Toast.makeText(owner.adapter.context,
                error.toString(),
                Toast.LENGTH_LONG).show();
    }
}
