/*
 * Handles the encrypted reply to MainActivity's login request. The reply is decrypted with
 * AesCipher and parsed as JSON, and its success code chooses the path. On 1, the local service,
 * rate and number tables are cleared and refilled, the profile goes to the MyPref preferences, and
 * SecondActivity starts with the user key while the login screen finishes. On 0 the server's error
 * text is shown. On 2, 3 or any other value the user goes to FakeActivity in a new, cleared task.
 * Any exception, from decryption to a missing key, is caught and shown as a toast.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.Toast;
import android.content.Context;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class MainLoginResponseListener implements Response.Listener<String> {
    final MainActivity activity;

    MainLoginResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The dialog is closed and both fields are cleared before parsing, so every outcome,
        // including an exception, leaves an empty form with no spinner.
        this.activity.progressDialog.dismiss();
        this.activity.nameInput.setText("");
        this.activity.passwordInput.setText("");
        try {
            AesCipher cipher = new AesCipher();
            // decrypt returns bytes, and new String turns them into the JSON text using the
            // platform default charset.
            JSONObject root = new JSONObject(new String(cipher.decrypt(response)));
            int success = root.getInt("success");
            if (success == 1) {

                // The tables are emptied before any login field is read, so a reply that fails
                // later leaves them empty rather than holding the previous login's data.
                this.activity.uiHelper.clearServices();
                this.activity.uiHelper.clearRates();
                this.activity.uiHelper.clearNumbers();

                // optJSONObject gives null when "login" is absent; the next getString then throws,
                // and the catch block shows that exception.
                JSONObject login = root.optJSONObject("login");

                // All nine login fields are read before anything is written, so a missing one
                // stops the login with no preference changed.
                String balance = login.getString("balance");
                String username = login.getString("username");
                String fullName = login.getString("fullname");
                String email = login.getString("email");
                String mobile = login.getString("mobile");
                String userKey = login.getString("key");
                int id = login.getInt("id");
                int type = login.getInt("type");
                int lock = login.getInt("lock");

                SharedPreferences sp = this.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("KEY_fullName", fullName);
                editor.putString("KEY_mobile", mobile);
                editor.putString("KEY_email", email);
                editor.putString("KEY_balance", balance);
                // deviceId comes from the activity, not from the reply.
                editor.putString("KEY_deviceId", this.activity.deviceId);
                editor.putInt("KEY_id", id);
                editor.putInt("KEY_type", type);
                editor.putInt("KEY_lock", lock);
                // All four dialog flags are reset to 1 on every successful login.
                editor.putInt("dialog_device", 1);
                editor.putInt("dialog_pass", 1);
                editor.putInt("dialog_pin", 1);
                editor.putInt("dialog_notice", 1);
                editor.putString("KEY_userName", username);

                // The password comes from activity.password, because passwordInput was already
                // cleared above; leaving the box unchecked removes any saved password.
                if (this.activity.savePasswordBox.isChecked()) {
                    editor.putString("KEY_password", this.activity.password);
                } else {
                    editor.remove("KEY_password");
                    editor.apply();
                }
                // Preferences are written before services and rates are parsed, so a bad entry
                // below leaves the new profile saved and the tables only partly filled.
                editor.commit();
                JSONArray services = root.getJSONArray("services");
                JSONObject service;

                String title, type2, enable, min_amnt, max_amnt, require_pin, req_id, req_idname, cntCode;

                // Every field is read with getString, so a missing key throws and ends the loop;
                // an empty array inserts nothing.
                for (int i = 0; i < services.length(); i++) {
                    service = services.getJSONObject(i);
                    title = service.getString("title");
                    type2 = service.getString("type");
                    enable = service.getString("enable");
                    min_amnt = service.getString("min_amnt");
                    max_amnt = service.getString("max_amnt");
                    require_pin = service.getString("require_pin");
                    req_id = service.getString("req_id");
                    req_idname = service.getString("req_idname");
                    cntCode = service.getString("cnt_code");
                    this.activity.uiHelper.insertService(title, type2, enable, min_amnt, max_amnt, require_pin, req_id, req_idname, cntCode);
                }

                JSONArray rates = root.getJSONArray("rates");
                String service_id;
                String rate_type;
                String prefix;
                String rate;
                String commission;
                String charge;
                JSONObject rate_obj;
                String name;

                for (int j = 0; j < rates.length(); j++) {
                    rate_obj = rates.getJSONObject(j);

                    service_id = rate_obj.getString("service_id");
                    rate_type = rate_obj.getString("type");
                    prefix = rate_obj.getString("prefix");
                    rate = rate_obj.getString("rate");
                    // The reply's key is spelled "commision", and this lookup needs that exact
                    // spelling.
                    commission = rate_obj.getString("commision");
                    charge = rate_obj.getString("charge");
                    // enable reuses the variable from the service loop; each rate sets it before
                    // insertRate reads it.
                    enable = rate_obj.getString("enable");
                    name = rate_obj.getString("name");

                    this.activity.uiHelper.insertRate(service_id, rate_type, prefix, rate, commission, charge, enable, name);
                }

                // Only the user key travels as an extra; everything else reaches SecondActivity
                // through MyPref and the refilled tables.
                Intent intent = new Intent(this.activity, SecondActivity.class);
                intent.putExtra("KEY_userKey", userKey);
                this.activity.startActivity(intent);
                // finish removes the login screen, so Back from SecondActivity cannot return to
                // it.
                this.activity.finish();
                return;
            }
            // With 0 the user stays on the login screen with empty fields and sees the server's
            // error text.
            if (success == 0) {
                String error = root.getString("error");
                this.activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, error, Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                // Codes 2 and 3 differ only in their toast; both, like any unknown code, replace
                // the whole task with FakeActivity.
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Catches JSON, decryption and null failures alike and shows the exception text.
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
