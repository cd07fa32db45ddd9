/*
 * Reports whether the device currently has an active network by asking the system
 * ConnectivityManager.
 */
package plus.sbs.OneTouch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    private Context context;

    public NetworkChecker(Context context){
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        // Using ConnectivityManager to check for Network Connection
        ConnectivityManager get = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = get.getActiveNetworkInfo();
        // True only when there is an active network and it is connected or connecting; no active
        // network (null) gives false.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

}
