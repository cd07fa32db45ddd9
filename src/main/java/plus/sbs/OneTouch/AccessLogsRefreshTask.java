/*
 * Reloads the access logs when the activity's hasInternet flag is set, and otherwise shows a short
 * no-connection toast. The flag is read each time run executes, not when the task is built.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class AccessLogsRefreshTask implements Runnable
{
    final AccessLogsActivity activity;

    AccessLogsRefreshTask(AccessLogsActivity paramAccessLogsActivity)
    {
        this.activity = paramAccessLogsActivity;
    }

    @Override
    public void run()
    {
        if (this.activity.hasInternet) {
            this.activity.loadAccessLogs();
            return;
        }
        Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
    }
}
