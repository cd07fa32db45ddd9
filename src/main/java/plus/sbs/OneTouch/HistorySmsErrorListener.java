package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Only the first load (loadCount below 2) shows the progress dialog, so only then is it dismissed.
 * The error text is shown either way.
 */
class HistorySmsErrorListener implements b.b.a.s.a_2 {

    final HistorySMSActivity activity;

    HistorySmsErrorListener(HistorySMSActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(b.b.a.x error) {

        if(activity.loadCount < 2) activity.progressDialog.dismiss();

        Toast.makeText(activity.getApplicationContext(),error.toString(),Toast.LENGTH_SHORT).show();

    }
}
