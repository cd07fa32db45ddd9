/*
 * Handles the encrypted account-list reply for AccountInfoActivity. It decrypts the body with
 * AesCipher, parses it as JSON and branches on the integer "success" code. Code 1 rebuilds five
 * parallel string arrays on the activity, appends one AccountEntry per account to
 * activity.accounts and refreshes accountAdapter. Code 0 toasts the server's error text. Codes 2,
 * 3 and any other value toast a message and restart at FakeActivity as a new task. A decryption or
 * JSON failure is caught and shown as a toast.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountInfoResponseListener implements com.android.volley.Response.Listener<String> {
    final AccountInfoActivity activity;
    AccountInfoResponseListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The progress dialog is dismissed before any parsing, so it closes on every path,
        // including a reply that fails to decrypt.
        activity.progressDialog.dismiss();
        try {
            AesCipher acipher = new AesCipher();
            String result = new String(acipher.decrypt(response));
            JSONObject json = new JSONObject(result);
            int success = json.getInt("success");
            if(success == 1) {
                JSONArray accountArray = json.getJSONArray("account");

                // The arrays are sized to this reply and replaced, while activity.accounts is only
                // appended to, so the adapter shows whatever the list already held plus these
                // entries.
                activity.accountNames = new String[accountArray.length()];
                activity.accountNumbers = new String[accountArray.length()];
                activity.accountTitles = new String[accountArray.length()];
                activity.accountSubtitles = new String[accountArray.length()];
                activity.accountValues = new String[accountArray.length()];

                // Index i is kept in step across all five arrays and the list entry, so one
                // position refers to the same account everywhere.
                for(int i = 0; i < accountArray.length(); i++){
                    JSONObject accountObject = accountArray.getJSONObject(i);

                    activity.accountNames[i] = accountObject.getString("id");
                    activity.accountNumbers[i] = accountObject.getString("acc_name");
                    activity.accountTitles[i] = accountObject.getString("acc_number");
                    activity.accountSubtitles[i] = accountObject.getString("bank_name");
                    activity.accountValues[i] = accountObject.getString("short_name");

                    // The list entry is built from acc_name, acc_number and bank_name only; id and
                    // short_name stay in the arrays for use on click.
                    activity.accounts.add(new AccountEntry(activity.accountNumbers[i],activity.accountTitles[i],activity.accountSubtitles[i]));
                }
                activity.accountAdapter.notifyDataSetChanged();
            }
            else {
                // For code 0 the reply must carry an "error" string; if it is missing, getString
                // throws and the catch block shows the exception text instead.
                if(success == 0) {
                    String error = json.getString("error");
                    Toast.makeText(activity.getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                }
                else {
                    if(success == 2) {
                        Toast.makeText(activity.getApplicationContext()," Time Out. ", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(activity, FakeActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes the existing back stack, so
                        // Back cannot return to this screen after the restart.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(i);
                    }
                    else {
                        if(success == 3) {
                            Toast.makeText(activity.getApplicationContext()," Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(activity, FakeActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(i);
                        }
                        else {
                            // Any code other than 0 to 3 is treated the same way as a time-out.
                            Toast.makeText(activity.getApplicationContext()," Time Out. ", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(activity, FakeActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(i);
                        }
                    }
                }
            }
        } catch (Exception accountInfoExecption) {
            // Reached on a bad body, a missing key or a failed decryption; the arrays and list
            // keep whatever was assigned before the failure.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(),accountInfoExecption.toString(),Toast.LENGTH_SHORT).show();
        }
    }
}
