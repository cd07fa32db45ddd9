package plus.sbs.OneTouch;

import android.widget.Toast;

class NewRequestInterFlErrorListener2 implements com.android.volley.Response.ErrorListener {
    final NewRequestInterFlActivity3 activity;
    NewRequestInterFlErrorListener2(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Closes the progress dialog and shows the error text. Nothing is retried.
        activity.progressDialog.dismiss();
        Toast.makeText(activity,error.toString(),Toast.LENGTH_SHORT).show();
    }
}
