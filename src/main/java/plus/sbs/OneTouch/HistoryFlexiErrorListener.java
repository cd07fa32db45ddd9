package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Shows the request error; the progress dialog is only dismissed while loadCount is below 2.
 */
class HistoryFlexiErrorListener implements b.b.a.s.a_2 {
    final HistoryFlexiActivity activity;

    HistoryFlexiErrorListener(HistoryFlexiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.b.a.x volleyError) {
        // loadCount 0 or 1 dismisses the dialog; at 2 or more the dialog is left as it is.
        if(activity.loadCount < 2){
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
    }
}
