/*
 * Shows one reseller's details once the server answers a request made from a list row. The reply
 * is AES-decrypted and parsed. When success is 1, every field is read from the details object
 * before any UI is built, so a missing key jumps to the catch and no dialog appears. A
 * full-screen, non-cancelable dialog is then filled, with the status, API and lock flags turned
 * into coloured labels. Other codes toast a message, and 2, 3 or unknown codes restart into
 * FakeActivity.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class ResellerDetailsListener implements Response.Listener<String> {
    final ResellerListAdapter.ResellerViewHolder owner;

    ResellerDetailsListener(ResellerListAdapter.ResellerViewHolder task) {
        this.owner = task;
    }

    @Override
    public void onResponse(String body) {
        // The adapter's shared progress dialog is closed before parsing, so it goes away on every
        // path.
        this.owner.adapter.progressDialog.dismiss();
        try {
            AesCipher cipher = new AesCipher();
            JSONObject root = new JSONObject(new String(cipher.decrypt(body)));
            int success = root.getInt("success");
            if (success == 1) {
                JSONObject details = root.getJSONObject("details");
                String username = details.getString("username");
                String userType = details.getString("user_type");
                String balance = details.getString("balance");
                int status = details.getInt("status");
                String fullName = details.getString("fullname");
                String mobile = details.getString("mobile");
                String email = details.getString("email");
                String creationDate = details.getString("creationdate");
                String lastLogin = details.getString("last_login");
                String passExpire = details.getString("pass_expire");
                String pinExpire = details.getString("pin_expire");
                int apiEnable = details.getInt("api_enable");
                // All thirteen fields are read up front. getString and getInt throw JSONException
                // when a key is absent or a value cannot be converted, which lands in the catch
                // below.
                int lock = details.getInt("lock");

                Dialog dialog = new Dialog(this.owner.adapter.context);
                // Window features must be requested before setContentView, hence this order.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_reseller_details);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.setCancelable(false);
                dialog.show();
                // After show, the window attributes are copied and overridden. Width -1 is
                // MATCH_PARENT and height -2 is WRAP_CONTENT, so this replaces the full-height
                // layout set above with full width and content height.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                params.copyFrom(window.getAttributes());
                params.width = -1;
                params.height = -2;
                window.setAttributes(params);

                TextView tvUsername = dialog.findViewById(R.id.tv_username);
                TextView tvBalance = dialog.findViewById(R.id.tv_balance);
                TextView tvStatus = dialog.findViewById(R.id.tv_ststus);
                TextView tvFullName = dialog.findViewById(R.id.tv_full_name);
                TextView tvMobile = dialog.findViewById(R.id.tv_mobile);
                TextView tvEmail = dialog.findViewById(R.id.tv_email);
                TextView tvCreateDate = dialog.findViewById(R.id.tv_create_date);
                TextView tvLastLogin = dialog.findViewById(R.id.tv_last_login);
                TextView tvPassExp = dialog.findViewById(R.id.tv_pass_ex);
                TextView tvPinExp = dialog.findViewById(R.id.tv_pin_ex);
                TextView tvApiEnable = dialog.findViewById(R.id.tv_api_enable);
                TextView tvLockStatus = dialog.findViewById(R.id.tv_lock_status);
                Button button = dialog.findViewById(R.id.btn_rsdetails_close);

                // Example: username u100 with user_type Reseller shows as "u100 (Reseller)".
                tvUsername.setText(username + " (" + userType + ")");
                tvBalance.setText(balance);

                // Only 0, 1 and 3 are mapped. Any other status leaves the label with whatever text
                // the layout gives it.
                if (status == 0) {
                    tvStatus.setText("Inactive");
                    tvStatus.setTextColor(Color.RED);
                }
                if (status == 1) {
                    tvStatus.setText("Active");
                    tvStatus.setTextColor(ContextCompat.getColor(this.owner.adapter.context, R.color.completed_color));
                }
                if (status == 3) {
                    tvStatus.setText("Deleted");
                    tvStatus.setTextColor(Color.DKGRAY);
                }

                tvFullName.setText(fullName);
                tvMobile.setText(mobile);
                tvEmail.setText(email);
                tvCreateDate.setText(creationDate);
                tvLastLogin.setText(lastLogin);
                tvPassExp.setText(passExpire);
                tvPinExp.setText(pinExpire);

                // Any apiEnable other than 1, such as 0 or 2, shows Inactive in red.
                if (apiEnable == 1) {
                    tvApiEnable.setText("Active");
                    tvApiEnable.setTextColor(ContextCompat.getColor(this.owner.adapter.context, R.color.completed_color));
                } else {
                    tvApiEnable.setText("Inactive");
                    tvApiEnable.setTextColor(Color.RED);
                }

                // A lock of 1 shows Locked in the completed colour, and any other value shows Open
                // in red.
                if (lock == 1) {
                    tvLockStatus.setText("Locked");
                    tvLockStatus.setTextColor(ContextCompat.getColor(this.owner.adapter.context, R.color.completed_color));
                } else {
                    tvLockStatus.setText("Open");
                    tvLockStatus.setTextColor(Color.RED);
                }

                // The close button is handed to DismissListener with this dialog. Since
                // setCancelable(false) blocks Back and outside touches, this button is the way
                // out.
                button.setOnClickListener(new DismissListener(this, dialog));
            } else if (success == 0) {
                // A 0 code only shows a toast and leaves the list as it is.
                Toast.makeText(this.owner.adapter.context, "No record is found.", Toast.LENGTH_LONG).show();
            } else if (success == 2) {
                Toast.makeText(this.owner.adapter.context, " Time Out. ", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this.owner.adapter.context, FakeActivity.class);
                // Clearing the task removes the list and every screen below it before FakeActivity
                // starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.owner.adapter.context.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(this.owner.adapter.context, " Ops! Your IP was blocked! ", Toast.LENGTH_LONG).show();
                Intent intent2 = new Intent(this.owner.adapter.context, FakeActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.owner.adapter.context.startActivity(intent2);
            } else {
                Toast.makeText(this.owner.adapter.context, " Time Out. ", Toast.LENGTH_LONG).show();
                Intent intent3 = new Intent(this.owner.adapter.context, FakeActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.owner.adapter.context.startActivity(intent3);
            }
        } catch (Exception e) {
            this.owner.adapter.progressDialog.dismiss();
            Toast.makeText(this.owner.adapter.context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
