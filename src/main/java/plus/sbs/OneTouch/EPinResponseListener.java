/*
 * Handles the server reply for EPinActivity's request by closing the activity's loading dialog,
 * parsing the body as JSON and branching on the integer "success" code. Code 0 only toasts the
 * server's "error" text and leaves the user on this screen. Codes 1, 2 and 3, and any other value,
 * toast a message and then restart the task at FakeActivity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class EPinResponseListener implements com.android.volley.Response.Listener<String> {

    final EPinActivity ePinActivity;

    EPinResponseListener(EPinActivity ePinActivity) {

        this.ePinActivity = ePinActivity;
    }

    @Override
    public void onResponse(String response) {

        // Dismissed before parsing so the dialog closes on every path, including a body that is
        // not JSON.
        ePinActivity.loadingDialog.dismiss();
        try {

            JSONObject serverResponse = new JSONObject(response);

            // getInt throws when "success" is missing or not numeric, which lands in the catch
            // block; for example {"success":0,"error":"Wrong PIN"} toasts "Wrong PIN" and stays
            // here.
            int success = serverResponse.getInt("success");

            if (success == 1) {

                String err_data = serverResponse.getString("error");

                Toast.makeText(ePinActivity.getApplicationContext(), err_data, Toast.LENGTH_SHORT).show();

                Intent fake = new Intent(ePinActivity, FakeActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the task and makes
                // FakeActivity its new root, so Back cannot return to this screen.
                fake.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ePinActivity.startActivity(fake);

            }

            else if (success == 0) {

                String err_data = serverResponse.getString("error");

                Toast.makeText(ePinActivity.getApplicationContext(), err_data, Toast.LENGTH_SHORT).show();

            } else if (success == 2) {
                Toast.makeText(ePinActivity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent fake = new Intent(ePinActivity, FakeActivity.class);
                fake.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ePinActivity.startActivity(fake);

            } else if (success == 3) {
                Toast.makeText(ePinActivity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();

                Intent fake = new Intent(ePinActivity, FakeActivity.class);
                fake.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ePinActivity.startActivity(fake);

            } else {
                Toast.makeText(ePinActivity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent fake = new Intent(ePinActivity, FakeActivity.class);
                fake.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ePinActivity.startActivity(fake);
            }

        } catch (Exception e) {

            ePinActivity.loadingDialog.dismiss();

            // e.toString() shows the exception class and message, such as a JSONException for a
            // malformed body.
            Toast.makeText(ePinActivity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
