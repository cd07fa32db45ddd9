/*
 * On a tap on a reseller row, this copies the row's reseller values and saved login preferences
 * into shared fields of the ResellerListAdapter. It also builds a non-cancelable progress dialog
 * and records the network state, then shows a menu of five reseller actions titled with the
 * username field. ResellerOptionsDialogListener handles the choice; it receives this listener and
 * so reaches the same adapter fields.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.content.Context;

class ProfileMenuClickListener implements View.OnClickListener {
    final ResellerListAdapter.ResellerViewHolder owner;
    final ResellerListAdapter screen;

    ProfileMenuClickListener(ResellerListAdapter.ResellerViewHolder owner2, ResellerListAdapter resellerListAdapter) {
        this.owner = owner2;
        this.screen = resellerListAdapter;
    }

    @Override
    public void onClick(View v) {
        new ResellersActivity();
        screen.userKey = ResellersActivity.userKey;
        // These adapter fields take the row's getSender, getAmount and getDate values in that
        // order, and each tap overwrites them.
        screen.resellerId = owner.reseller.getSender();
        screen.resellerUsername = owner.reseller.getAmount();
        screen.balance = owner.reseller.getDate();
        String[] choices = new String[]{"Add Payment", "Payment History", "Edit Reseller", "View/Edit Rates", "View Details"};
        // Missing keys yield null, or 0 for KEY_type.
        SharedPreferences preferences = screen.context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        screen.username = preferences.getString("KEY_userName", null);
        screen.userLevel = preferences.getInt("KEY_type", 0);
        // AddPaymentRequest sends the device id as KEY_DEVICE.
        screen.deviceId = preferences.getString("KEY_deviceId", null);
        screen.baseUrl = preferences.getString("KEY_url", null);
        // The progress dialog is only built here, not shown; setCancelable(false) keeps it open on
        // back press until code dismisses it.
        screen.progressDialog = new ProgressDialog(screen.context);
        screen.progressDialog.setMessage("Loading.....");
        screen.progressDialog.setCancelable(false);
        screen.stateHolder = new NetworkChecker(screen.context);
        // finished holds the network state as of this click, not a live value.
        screen.finished = screen.stateHolder.isNetworkAvailable();
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.context);
        builder.setTitle("User: " + screen.resellerUsername);
        builder.setItems(choices, new ResellerOptionsDialogListener(this));
        builder.create().show();
    }

}
