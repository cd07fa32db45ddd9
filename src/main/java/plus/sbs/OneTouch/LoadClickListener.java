/*
 * Click handler for a row of the SMS history list. It gives the holder's owner the device id and
 * base URL from the "MyPref" preferences and a progress dialog that cannot be cancelled. It then
 * checks the network and either asks the holder to request details or shows a toast.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class LoadClickListener implements View.OnClickListener {
    final SmsHistoryAdapter.SmsViewHolder holder;
    final SmsHistoryAdapter owner;

    LoadClickListener(SmsHistoryAdapter.SmsViewHolder holder, SmsHistoryAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View repostView) {
        HistorySMSActivity userSMSActivity = new HistorySMSActivity();
        holder.owner.userKey = userSMSActivity.userKey;

        // Both reads fall back to null when their keys are missing, and that null is stored on the
        // owner as it is.
        SharedPreferences sharedPreferences = holder.owner.context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        holder.owner.deviceId = sharedPreferences.getString("KEY_deviceId", null);
        holder.owner.baseUrl = sharedPreferences.getString("KEY_url", null);

        holder.owner.progressDialog = new ProgressDialog(holder.owner.context);
        holder.owner.progressDialog.setMessage("Loading.....");
        holder.owner.progressDialog.setCancelable(false);

        holder.owner.historyHelper = new NetworkChecker(holder.owner.context);
        holder.owner.refreshing = holder.owner.historyHelper.isNetworkAvailable();

        // With no connection nothing is requested, and this method never shows the progress dialog
        // it built.
        if (holder.owner.refreshing) {
            holder.requestDetails();
        } else {
            Toast.makeText(holder.owner.context, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
