package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Closes the progress dialog and shows the network error text.
 */
class InterFlErrorListener implements b.b.a.s.a_2 {
    final NewRequestInterFlActivity3 activity;

    InterFlErrorListener(NewRequestInterFlActivity3 a) {
        activity = a;
    }

    @Override
    public void a(b.b.a.x error) {

        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(),  Toast.LENGTH_SHORT).show();

    }
}
