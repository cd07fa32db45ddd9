/*
 * Runs on a ComplainActivity: if the activity has a session it loads the complaints, otherwise it
 * shows a short no-connection toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class InternetCheckRunnable implements Runnable {
    final ComplainActivity activity;

    InternetCheckRunnable(ComplainActivity complainActivity) {
        activity = complainActivity;
    }

    @Override
    public void run() {
        if (activity.hasSession) {
            activity.loadComplains();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
