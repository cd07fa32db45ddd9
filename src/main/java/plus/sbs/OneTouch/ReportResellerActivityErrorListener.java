package plus.sbs.OneTouch;

import android.widget.Toast;

import b.b.a.s.a_2;
import b.b.a.x;

class ReportResellerActivityErrorListener implements a_2{
    ReportResellerActivity activity;

    ReportResellerActivityErrorListener(ReportResellerActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(x error) {
        // Dismiss the progress dialog before the short toast; only the error's toString text is
        // shown.
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(),
                error.toString(),
                Toast.LENGTH_SHORT).show();
    }
}
