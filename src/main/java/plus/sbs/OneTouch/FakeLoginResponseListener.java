/*
 * Handles the encrypted login reply: it decrypts the body with AesCipher, parses it as JSON and
 * branches on the success code. Code 1 replaces the locally stored services and rates with the
 * server's lists, saves profile fields and dialog flags to MyPref, and opens SecondActivity with
 * the user key. Code 0 counts a failed attempt and reopens the PIN dialog. Code 2, code 3 and any
 * other code restart FakeActivity on a fresh task. Any exception while decoding or parsing is
 * caught and toasted.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;
import android.content.Context;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

class FakeLoginResponseListener implements com.android.volley.Response.Listener<String>
{
    final FakeActivity activity;
    
    FakeLoginResponseListener(final FakeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(final String str) {
        // Dismissed before decoding so the progress dialog goes away on every branch, failures
        // included.
        this.activity.progressDialog.dismiss();
        try {
            final String string = new String(new AesCipher().decrypt(str));
            final JSONObject jsonObject = new JSONObject(string);
            final int success = jsonObject.getInt("success");
            if (success == 1) {
                // Both tables are emptied before the new lists go in, so a finished login leaves
                // only the server's current rows. An exception after this point leaves only the
                // rows inserted so far.
                this.activity.helper.clearServices();
                this.activity.helper.clearRates();
                // optJSONObject gives null when login is absent, so the next getString throws and
                // the catch block reports it.
                final JSONObject login = jsonObject.optJSONObject("login");
                final String balance = login.getString("balance");
                // The username value is not kept, but reading it still requires the field; a
                // missing username throws.
                login.getString("username");
                final String fullName = login.getString("fullname");
                final String email = login.getString("email");
                final String mobile = login.getString("mobile");
                final String userKey = login.getString("key");
                final int id = login.getInt("id");
                final int type = login.getInt("type");
                final int lock = login.getInt("lock");
                final SharedPreferences.Editor editor = this.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                editor.putString("KEY_fullName", fullName);
                editor.putString("KEY_mobile", mobile);
                editor.putString("KEY_email", email);
                editor.putString("KEY_balance", balance);
                editor.putString("KEY_deviceId", this.activity.deviceId);
                editor.putInt("KEY_id", id);
                editor.putInt("KEY_type", type);
                editor.putInt("KEY_lock", lock);
                editor.putInt("dialog_device", 1);
                editor.putInt("dialog_pass", 1);
                editor.putInt("dialog_pin", 1);
                editor.putInt("dialog_notice", 1);
                // commit writes synchronously, so these values are stored before SecondActivity
                // starts.
                editor.commit();
                // Every service object must carry all nine fields; one missing field throws and
                // stops the loop and the rest of the login.
                final JSONArray jsonArray = jsonObject.getJSONArray("services");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    final String title = jsonObject2.getString("title");
                    final String serviceType = jsonObject2.getString("type");
                    final String enable = jsonObject2.getString("enable");
                    final String minAmount = jsonObject2.getString("min_amnt");
                    final String maxAmount = jsonObject2.getString("max_amnt");
                    final String requirePin = jsonObject2.getString("require_pin");
                    final String reqId = jsonObject2.getString("req_id");
                    final String reqIdName = jsonObject2.getString("req_idname");
                    final String countryCode = jsonObject2.getString("cnt_code");
                    this.activity.helper.insertService(title, serviceType, enable, minAmount, maxAmount, requirePin, reqId, reqIdName, countryCode);
                }
                final JSONArray jsonArray2 = jsonObject.getJSONArray("rates");
                for (int j = 0; j < jsonArray2.length(); ++j) {
                    final JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
                    final String serviceId = jsonObject3.getString("service_id");
                    final String rateType = jsonObject3.getString("type");
                    final String prefix = jsonObject3.getString("prefix");
                    final String rate = jsonObject3.getString("rate");
                    // The commission value is read under the key commision, as the reply spells
                    // it.
                    final String commission = jsonObject3.getString("commision");
                    final String charge = jsonObject3.getString("charge");
                    final String enable = jsonObject3.getString("enable");
                    final String name = jsonObject3.getString("name");
                    this.activity.helper.insertRate(serviceId, rateType, prefix, rate, commission, charge, enable, name);
                }
                final Intent intent = new Intent(this.activity, SecondActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                this.activity.startActivity(intent);
                // finish takes the login screen off the back stack once SecondActivity is started.
                this.activity.finish();
            }
            else if (success == 0) {
                // Three attempts are allowed: the first failure shows Remaining attempt 2, the
                // second shows 1, and the third shows 0.
                this.activity.attemptCount += 1;
                final String remaining = String.valueOf(3 - this.activity.attemptCount);
                this.activity.showPinDialog();
                this.activity.pinInputLayout.setError("Invalid username/password/pin.");
                this.activity.attemptCountView.setVisibility(View.VISIBLE);
                this.activity.attemptCountView.setText("Remaining attempt " + remaining);
                // On the third failure all of MyPref is cleared, the base URL is written back, and
                // FakeActivity restarts on a fresh task.
                if (this.activity.attemptCount == 3) {
                    final SharedPreferences.Editor editor = this.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                    editor.clear().commit();
                    // Restoring KEY_url after the wipe keeps the server address available to the
                    // next login screen.
                    editor.putString("KEY_url", this.activity.baseUrl).commit();
                    final Intent intent = new Intent(this.activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(intent);
                }
            }
            else if (success == 2) {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                final Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            }
            else if (success == 3) {
                Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                final Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            }
            else {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                final Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            }
        }
        catch (Exception ex) {
            this.activity.progressDialog.dismiss();
            // Reached on a decryption failure, malformed JSON, or any required field missing from
            // login, services or rates.
            Toast.makeText(this.activity.getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
