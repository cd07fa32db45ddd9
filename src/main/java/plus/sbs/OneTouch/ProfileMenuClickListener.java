package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Loads the clicked reseller and the stored settings into the adapter, then offers the five
 * reseller actions.
 */
class ProfileMenuClickListener implements View.OnClickListener {
    final ResellerListAdapter.ResellerDetailsTask owner;
    final ResellerListAdapter screen;

    ProfileMenuClickListener(ResellerListAdapter.ResellerDetailsTask owner2, ResellerListAdapter resellerListAdapter) {
        this.owner = owner2;
        this.screen = resellerListAdapter;
    }

    @Override
    public void onClick(View v) {
        new ResellersActivity();
        // userKey comes from the static field on ResellersActivity.
        owner.outer.userKey = ResellersActivity.userKey;
        owner.outer.resellerId = owner.reseller.getId();
        owner.outer.resellerUsername = owner.reseller.getUsername();
        owner.outer.balance = owner.reseller.getBalance();
        // The builder reports a choice by its position in this array, so
        // ResellerOptionsDialogListener depends on this order.
        String[] choices = new String[]{"Add Payment", "Payment History", "Edit Reseller", "View/Edit Rates", "View Details"};
        // Mode 0 is MODE_PRIVATE. Missing keys yield null, or 0 for KEY_type.
        SharedPreferences preferences = owner.outer.context.getSharedPreferences("MyPref", 0);
        owner.outer.username = preferences.getString("KEY_userName", null);
        owner.outer.userLevel = preferences.getInt("KEY_type", 0);
        // lastError holds the device id; ProfileRequest3 sends it as KEY_DEVICE.
        owner.outer.lastError = preferences.getString("KEY_deviceId", null);
        owner.outer.baseUrl = preferences.getString("KEY_url", null);
        // A new progress dialog is created on every click; it is not shown here.
        owner.outer.progressDialog = new ProgressDialog(owner.outer.context);
        owner.outer.progressDialog.setMessage("Loading.....");
        owner.outer.progressDialog.setCancelable(false);
        owner.outer.stateHolder = new NetworkChecker(owner.outer.context);
        owner.outer.finished = owner.outer.stateHolder.isNetworkAvailable();
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.outer.context);
        builder.setTitle("User: " + owner.outer.resellerUsername);
        builder.setItems(choices, new ResellerOptionsDialogListener(this));
        builder.create().show();
    }

}
