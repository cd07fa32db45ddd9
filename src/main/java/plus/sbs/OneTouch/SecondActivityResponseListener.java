/*
 * Handles SecondActivity's account response: it decrypts the text with AesCipher, parses the JSON
 * and branches on the integer "success" code. On 1 it stores the profile fields on the activity,
 * fills the balance, email and name views, and saves the fields to the "MyPref" preferences. It
 * then routes to password or PIN renewal when either value is 1 or less, or shows one near-expiry
 * notice, and afterwards may show the general notice dialog. Code 0 shows the server's error,
 * while 2, 3 and any other code restart at FakeActivity in a cleared task.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;
import android.content.Context;

import org.json.JSONObject;

class SecondActivityResponseListener implements com.android.volley.Response.Listener<String> {
    final SecondActivity activity;

    SecondActivityResponseListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing so the dialog closes on every outcome, including exceptions.
        activity.progressDialog.dismiss();
        try {
            final AesCipher aesCipher = new AesCipher();
            final String decrypted = new String(aesCipher.decrypt(response));
            final JSONObject responseObject = new JSONObject(decrypted);
            final int success = responseObject.getInt("success");
            if (success == 1) {
                activity.balance = responseObject.getString("balance");
                activity.fullName = responseObject.getString("fullname");
                activity.email = responseObject.getString("email");
                activity.payload = responseObject.getString("mobile");
                activity.noticeText = responseObject.getString("notice");
                // pinDate and passDate are read as integers and compared with 1 and 2 below; if
                // either is missing, getInt throws and every view update below is skipped.
                activity.pinExpireDays = responseObject.getInt("pinDate");
                activity.passExpireDays = responseObject.getInt("passDate");

                // An empty notice hides the notice menu item; a non-empty notice leaves the item's
                // visibility as it was.
                if (activity.noticeText.isEmpty()) {
                    activity.noticeMenuItem.setVisible(false);
                }

                activity.balanceView.setText("TK. " + activity.balance);
                activity.emailView.setText(activity.email);
                // When the server sends an empty full name, the activity's own userName is shown
                // instead.
                if (!activity.fullName.isEmpty()) {
                    activity.nameView.setText(activity.fullName);
                } else {
                    activity.nameView.setText(activity.userName);
                }
                final SharedPreferences mPrefs = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("KEY_fullName", activity.fullName);
                editor.putString("KEY_mobile", activity.payload);
                editor.putString("KEY_email", activity.email);
                editor.putString("KEY_balance", activity.balance);
                // The saved deviceId comes from the activity, not from the response.
                editor.putString("KEY_deviceId", activity.deviceId);
                // commit writes synchronously, so the values are stored before any screen below is
                // started.
                editor.commit();

                // These checks run in order and only the first match acts. For example, pin 1 and
                // pass 5 fail the first two tests and open PinActivity. Pass 2 with a
                // passDialogCount above 0 shows the password notice and never reaches the PIN
                // notice.
                if (activity.pinExpireDays <= 1 && activity.passExpireDays <= 1) {
                    Intent mainIntent = new Intent(activity, PasswordActivity.class);
                    mainIntent.putExtra("KEY_userKey", activity.userKey);
                    activity.startActivity(mainIntent);
                    Toast toast = Toast.makeText(activity.getApplicationContext(), " Password & PIN Expired. ", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (activity.passExpireDays <= 1) {
                    Intent mainIntent = new Intent(activity, PasswordActivity.class);
                    mainIntent.putExtra("KEY_userKey", activity.userKey);
                    activity.startActivity(mainIntent);
                    Toast toast = Toast.makeText(activity.getApplicationContext(), " Password Expired. ", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (activity.pinExpireDays <= 1) {
                    Intent mainIntent = new Intent(activity, PinActivity.class);
                    mainIntent.putExtra("KEY_userKey", activity.userKey);
                    activity.startActivity(mainIntent);
                    Toast toast = Toast.makeText(activity.getApplicationContext(), " PIN Expired. ", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (activity.passExpireDays > 1 && activity.passExpireDays <= 2 && activity.passDialogCount > 0) {
                    activity.showPasswordNotice();
                    final SharedPreferences mPref2 = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor2 = mPref2.edit();
                    // Only the stored dialog_pass value is set to 0 here; the activity's
                    // passDialogCount field is not changed.
                    editor2.putInt("dialog_pass", 0);
                    editor2.commit();

                    try {
                        // Blocks the calling thread for 100 ms after the notice is shown; an
                        // interrupt only prints the stack trace.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (activity.pinExpireDays > 1 && activity.pinExpireDays <= 2 && activity.pinDialogCount > 0) {
                    activity.showPinNotice();
                    final SharedPreferences mPref3 = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor3 = mPref3.edit();
                    // Only the stored dialog_pin value is set to 0 here; the activity's
                    // pinDialogCount field is not changed.
                    editor3.putInt("dialog_pin", 0);
                    editor3.commit();

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // This check runs whatever branch matched above, so the notice dialog can appear
                // even after a renewal screen has been started.
                if (activity.noticeDialogCount > 0) {
                    activity.showNoticeDialog();
                    final SharedPreferences mPref1 = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor1 = mPref1.edit();
                    editor1.putInt("dialog_notice", 0);
                    editor1.commit();
                }
            } else if (success == 0) {
                // Code 0 carries the server's "error" message, which is shown as a toast.
                final String error = responseObject.getString("error");
                activity.progressDialog.dismiss();
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                final Intent intent1 = new Intent(activity, FakeActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent1);
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                final Intent intent2 = new Intent(activity, FakeActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent2);
            } else {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                final Intent intent3 = new Intent(activity, FakeActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent3);
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
