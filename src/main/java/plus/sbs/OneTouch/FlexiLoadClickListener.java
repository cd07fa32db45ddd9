/*
 * Click handler for a history row that prepares HistoryAdapter's shared state before the details
 * request: the session key, the device id, the base URL, a progress dialog and a network check.
 * The request itself is sent by the view holder's requestUserList, which reads these adapter
 * fields, so they are refreshed on every click before it runs.
 */
package plus.sbs.OneTouch;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

/**
 * Row click of the recharge history: fills in what the details request needs and asks for the
 * details of the tapped row. Without a network only a toast is shown.
 */
class FlexiLoadClickListener implements View.OnClickListener {
    final HistoryAdapter.HistoryViewHolder holder;
    final HistoryAdapter adapter;

    FlexiLoadClickListener(HistoryAdapter.HistoryViewHolder holder, HistoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // userKey is read from a static field of HistoryFlexiActivity.
        adapter.sessionKey = HistoryFlexiActivity.userKey;

        SharedPreferences shared = adapter.context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // statusText takes the stored device id. Either preference is null if it was never saved.
        adapter.statusText = shared.getString("KEY_deviceId", null);
        adapter.baseUrl = shared.getString("KEY_url", null);

        adapter.progressDialog = new ProgressDialog(adapter.context);
        adapter.progressDialog.setMessage("Loading.....");
        // The dialog is only created here, not shown. setCancelable(false) means Back cannot
        // dismiss it once it is shown.
        adapter.progressDialog.setCancelable(false);

        adapter.sessionHelper = new NetworkChecker(adapter.context);
        // noMoreData holds network availability here.
        adapter.noMoreData = adapter.sessionHelper.isNetworkAvailable();

        if (adapter.noMoreData) {
            // Runs only when a network is reported; otherwise the fields set above stay but no
            // request is sent.
            holder.requestUserList();
        } else {
            Toast.makeText(adapter.context, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
