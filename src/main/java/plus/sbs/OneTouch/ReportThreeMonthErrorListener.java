package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Closes the report progress dialog and shows the request error as a toast.
 */
class ReportThreeMonthErrorListener implements b.b.a.s.a_2 {
final ReportThreeMonthActivity activity;
    ReportThreeMonthErrorListener(ReportThreeMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.b.a.x error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
