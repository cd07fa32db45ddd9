/*
 * Retry action for the account screen. It calls loadAccounts only while the activity's hasInternet
 * flag is true, and otherwise shows a short no-connection toast.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class AccountInfoRetryTask implements Runnable
{
    final AccountInfoActivity activity;
    
    AccountInfoRetryTask(final AccountInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (this.activity.hasInternet) {
            this.activity.loadAccounts();
        }
        else {
            Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
