package plus.sbs.OneTouch;

import android.widget.Toast;

class ReportThirtyDayErrorListener implements com.android.volley.Response.ErrorListener {

	final ReportThirtyDayActivity activity;

	ReportThirtyDayErrorListener(ReportThirtyDayActivity reportThirtyDayActivity) {
		this.activity = reportThirtyDayActivity;
	}

	/**
	 * Always dismisses the progress dialog, then shows the error text.
	 */
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), error.toString(),
				Toast.LENGTH_SHORT).show();
	}
}
