/*
 * Fills the reseller edit screen from the server reply. The reply is decrypted and parsed, and on
 * success the reseller's details go into the activity's fields and inputs. The service list is
 * read from the local serviceDb cursor, and one checkbox is built per service. A box is ticked
 * when its id appears among the reply's permitted service types and enabled when the local enable
 * flag is positive. Other codes show a message, and codes 2, 3 and unknown codes restart at
 * FakeActivity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class ResellerEditResponseListener implements com.android.volley.Response.Listener<String> {
    final ResellerEditActivity activity;

    ResellerEditResponseListener(ResellerEditActivity resellerEditActivity) {
        this.activity = resellerEditActivity;
    }

    @Override
    public void onResponse(String response) {
        Intent intent;
        // The progress dialog is closed before parsing, so it is gone on every path.
        this.activity.progressDialog.dismiss();
        try {
            AesCipher cipher = new AesCipher();
            String resp = new String(cipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(resp);
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // pin_len is stored as the activity's minimum password length, and getInt throws
                // if it is missing.
                this.activity.minPasswordLength = jsonObject.getInt("pin_len");
                JSONObject details = jsonObject.getJSONObject("details");
                this.activity.fullName = details.getString("fullname");
                this.activity.mobile = details.getString("mobile");
                this.activity.email = details.getString("email");
                this.activity.note = details.getString("note");
                this.activity.status = details.getInt("status");
                this.activity.resellerNameView.setText(this.activity.resellerName);
                this.activity.fullNameInput.setText(this.activity.fullName);
                this.activity.mobileInput.setText(this.activity.mobile);
                this.activity.emailInput.setText(this.activity.email);
                this.activity.noteInput.setText(this.activity.note);
                // Only status 1 ticks the active box; any other value, such as 0 or 2, leaves it
                // unticked.
                if (this.activity.status == 1) {
                    this.activity.activeCheckBox.setChecked(true);
                } else {
                    this.activity.activeCheckBox.setChecked(false);
                }
                // The cursor columns are read by position: 0 is the name, 1 the id and 2 the
                // enable flag, so the query must return them in that order.
                Cursor serviceCursor = this.activity.serviceDb.queryServices();
                if (serviceCursor.getCount() > 0) {
                    // The three lists are appended to, not cleared, so rows from an earlier call
                    // stay in front of the new ones.
                    while (serviceCursor.moveToNext()) {
                        String name = serviceCursor.getString(0);
                        int id = serviceCursor.getInt(1);
                        int enable = serviceCursor.getInt(2);
                        this.activity.serviceNameList.add(name);
                        this.activity.serviceIdList.add(Integer.valueOf(id));
                        this.activity.serviceEnabledList.add(Integer.valueOf(enable));
                    }
                    // All three arrays come from lists filled in the same loop, so index i refers
                    // to the same service in each.
                    this.activity.serviceNames = this.activity.serviceNameList.toArray(new String[this.activity.serviceNameList.size()]);
                    this.activity.serviceIds = this.activity.serviceIdList.toArray(new Integer[this.activity.serviceIdList.size()]);
                    this.activity.serviceEnabled = this.activity.serviceEnabledList.toArray(new Integer[this.activity.serviceEnabledList.size()]);
                } else {
                    // When the cursor is empty, the arrays are not reassigned, so the checkbox
                    // loop below uses whatever serviceIds held before.
                    Toast.makeText(this.activity.getApplicationContext(), "Service Not Available.", Toast.LENGTH_SHORT).show();
                }
                // The cursor is closed on both branches, but only if no exception is thrown before
                // this point.
                serviceCursor.close();
                ViewGroup checkboxLayout = (ViewGroup) this.activity.findViewById(R.id.checkbox_container);
                // There is one checkbox slot per local service, regardless of how many services
                // the server lists.
                this.activity.permissionBoxes = new android.support.v7.widget.AppCompatCheckBox[this.activity.serviceIds.length];
                JSONArray jsonArray = jsonObject.getJSONArray("service");
                // permissionFlags holds the "type" of each service entry in the reply, in order,
                // and is later matched against local service ids.
                this.activity.permissionFlags = new int[jsonArray.length()];
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject serviceObject = jsonArray.getJSONObject(index);
                    this.activity.permissionFlags[index] = serviceObject.getInt("type");
                }
                for (int i = 0; i < this.activity.serviceIds.length; i++) {
                    this.activity.permissionBoxes[i] = new android.support.v7.widget.AppCompatCheckBox(this.activity);
                    this.activity.permissionBoxes[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    this.activity.permissionBoxes[i].setText(this.activity.serviceNames[i]);
                    // Each checkbox takes its service id as its view id, so code elsewhere can
                    // find a box by service id.
                    this.activity.permissionBoxes[i].setId(this.activity.serviceIds[i].intValue());
                    // The box is ticked if any permitted type equals its id. For example, with ids
                    // [8, 32] and flags [32], only the second box is ticked.
                    for (int permit : this.activity.permissionFlags) {
                        if (permit == this.activity.serviceIds[i].intValue()) {
                            this.activity.permissionBoxes[i].setChecked(true);
                        }
                    }
                    // A service with a zero or negative enable flag is still shown, but cannot be
                    // toggled.
                    if (this.activity.serviceEnabled[i].intValue() > 0) {
                        this.activity.permissionBoxes[i].setEnabled(true);
                    } else {
                        this.activity.permissionBoxes[i].setEnabled(false);
                    }
                    // Existing children of the container are not removed first, so each successful
                    // reply adds a new set of boxes.
                    checkboxLayout.addView(this.activity.permissionBoxes[i]);
                }
            } else if (success == 0) {
                Toast.makeText(this.activity.getApplicationContext(), "No record is found.", Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Errors from decryption, JSON, the cursor or building views are reported here as the
            // exception text.
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
