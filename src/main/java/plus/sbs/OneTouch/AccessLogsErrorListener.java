/*
 * Reports a failed access-logs request to the user: it closes the activity's progress dialog while
 * the activity's loadCount is below 2, then toasts the error text.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class AccessLogsErrorListener implements com.android.volley.Response.ErrorListener {

	final AccessLogsActivity activity;

	AccessLogsErrorListener(AccessLogsActivity appLogsActivity) {
		this.activity = appLogsActivity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if (activity.loadCount < 2) {
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity.getApplicationContext(), error.toString(),
				Toast.LENGTH_SHORT).show();
	}
}
