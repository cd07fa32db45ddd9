package plus.sbs.OneTouch;

import android.widget.Toast;

class ReportDailyErrorListener implements b.b.a.s.a_2  {
    final ReportDailyActivity activity;
    ReportDailyErrorListener(ReportDailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.b.a.x error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
    }
}
