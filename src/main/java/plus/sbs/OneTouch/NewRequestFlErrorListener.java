package plus.sbs.OneTouch;

import android.widget.Toast;

/**
 * Closes the loading dialog, then shows the error text as a long toast.
 */
class NewRequestFlErrorListener implements b.b.a.s.a_2 {
    final NewRequestFlActivity activity;

    NewRequestFlErrorListener(NewRequestFlActivity owner) {
        this.activity = owner;
    }

    @Override
    public void a(b.b.a.x error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), 1).show();
    }
}
