/*
 * Click handler for a bill-history row. It fills the adapter's user key, device key, base URL,
 * progress dialog and network helper, then asks the row holder for details only when the network
 * is available.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class FragmentLoadClickListener  implements  android.view.View.OnClickListener {
    final BillHistoryAdapter.ItemViewHolder holder;
    final BillHistoryAdapter fragment;

    FragmentLoadClickListener(BillHistoryAdapter.ItemViewHolder holder, BillHistoryAdapter fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        new HistoryBillActivity();
        // The user key comes from HistoryBillActivity's static field.
        fragment.userName = HistoryBillActivity.userKey;

        SharedPreferences shared = fragment.context.getSharedPreferences("MyPref", fragment.context.MODE_PRIVATE);
        // Read fresh from MyPref on every click; each is null if it was never stored.
        fragment.deviceKey = (shared.getString("KEY_deviceId", null));
        fragment.baseUrl = (shared.getString("KEY_url", null));
        fragment.progressDialog = new ProgressDialog(fragment.context);
        fragment.progressDialog.setMessage("Loading.....");
        fragment.progressDialog.setCancelable(false);
        fragment.detailsDialogHelper = new NetworkChecker(fragment.context);
        // isBusy holds the network check, so true here means a network is available.
        fragment.isBusy = fragment.detailsDialogHelper.isNetworkAvailable();

        if (fragment.isBusy) {

            holder.requestDetails();

        } else {

            Toast.makeText(fragment.context, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

    }
}
