package plus.sbs.OneTouch;

import android.widget.Toast;

class ReportThisMonthErrorListener implements b.b.a.s.a_2 {
    final ReportThisMonthActivity activity;
    ReportThisMonthErrorListener(ReportThisMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.b.a.x error) {
        // Closes the progress dialog and shows the error text. Nothing is retried.
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),error.toString(),Toast.LENGTH_SHORT).show();
    }
}
