/*
 * Volley listener for the bill-pay submit: it closes the loading dialog, decrypts the reply to
 * JSON and branches on success. It returns to SecondActivity on 1, stays on 0 and opens
 * FakeActivity for anything else.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Decrypts the bill-pay reply. Its "success" code decides the toast and the screen change.
 */
class BillPaySendResponseListener implements com.android.volley.Response.Listener<String> {

    final NewRequestBillPayActivity activity;

    BillPaySendResponseListener(NewRequestBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse( String  response) {

        // Dismissed before parsing, so the dialog closes whichever branch or exception follows.
        activity.loadingDialog.dismiss();
        try {

            AesCipher aes = new AesCipher();
            byte[] jsonBytes = aes.decrypt(response);
            // new String with no charset decodes with the platform default.
            String jsonString = new String(jsonBytes);
            JSONObject reader = new JSONObject(jsonString);
            // getInt throws when success is missing or not numeric, which skips to the catch.
            int success = reader.getInt("success");

            // Code 1: show the server message, then return to SecondActivity with the user key in
            // a cleared task.
            if (success == 1) {

                // Even on success the server's message is read from the error key.
                String error = reader.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_LONG).show();
                Intent secondActivity = new Intent(activity, SecondActivity.class);
                secondActivity.putExtra("KEY_userKey",activity.userKey);
                // CLEAR_TASK with NEW_TASK removes every activity of the current task, so Back
                // cannot return to the bill form.
                secondActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(secondActivity);

            }else if (success == 0) {

                // Code 0 shows the message only and stays on this screen.
                String error = reader.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_LONG).show();

            }else if (success == 2){

                // Codes 2 and 3, and any other value, clear the task and open FakeActivity. Only
                // code 3 shows a different message.
                Toast.makeText(activity.getApplicationContext()," Time Out. ",Toast.LENGTH_LONG).show();

                // The same cleared-task start as in the success branch, so no earlier screen
                // remains behind FakeActivity.
                Intent fakeActivity = new Intent(activity, FakeActivity.class);
                fakeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(fakeActivity);

            }else if (success == 3){

                Toast.makeText(activity.getApplicationContext()," Ops! Your IP was blocked! ",Toast.LENGTH_LONG).show();

                Intent fakeActivity = new Intent(activity, FakeActivity.class);
                fakeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(fakeActivity);

            }else {

                // Unknown codes are handled like code 2.
                Toast.makeText(activity.getApplicationContext()," Time Out. ",Toast.LENGTH_LONG).show();

                Intent fakeActivity = new Intent(activity, FakeActivity.class);
                fakeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(fakeActivity);

            }

        }catch (Exception e){

            // Reached if decryption fails, if the text is not JSON, or if the "success" or "error"
            // key is missing.
            activity.loadingDialog.dismiss();
            // e.toString() shows the exception class and message.
            Toast.makeText(activity.getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();


        }
    }

}
