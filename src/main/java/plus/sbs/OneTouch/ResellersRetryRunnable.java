/*
 * Retries the reseller load without touching any paging value, calling loadResellers when the
 * online flag is set and showing a no-connection toast otherwise.
 */
package plus.sbs.OneTouch;

import android.widget.Toast;

class ResellersRetryRunnable implements Runnable {
    final ResellersActivity activity;
    ResellersRetryRunnable(ResellersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.online) {
            activity.loadResellers();
        } else {
            Toast.makeText(activity.getApplicationContext(), "No Internet Connection.",Toast.LENGTH_SHORT).show();
        }
    }
}
