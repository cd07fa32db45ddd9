/*
 * Handles a server reply for RegisterActivity, parsed as plain JSON without decryption. It hides
 * the progress dialog, then acts on the integer success code. Code 1 shows the server's message
 * and restarts at FakeActivity. Code 0 shows that message and stays on the screen. Codes 2, 3 and
 * any other value show a time-out or blocked-IP notice and restart at FakeActivity with a cleared
 * task.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class LoginResponseListener implements com.android.volley.Response.Listener<String> {
    final RegisterActivity activity;

    LoginResponseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        activity.progressDialog.dismiss();
        try {

            JSONObject jsonObject = new JSONObject(response);
            int success = jsonObject.getInt("success");

            if(success ==1){
                // Code 1 also reads the "error" key for its message; if that key is missing,
                // getString throws into the catch.
                String error = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                // Clearing the task leaves FakeActivity as the only screen in the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            } else if(success ==0){
                String error = jsonObject.getString("error");
                Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();

            } else if(success ==2){
                Toast.makeText(activity.getApplicationContext()," Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

            } else if(success ==3){
                Toast.makeText(activity.getApplicationContext()," Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {

                Toast.makeText(activity.getApplicationContext()," Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }

        } catch (Exception ex) {
            // A non-JSON body or a missing key lands here. The dialog was already dismissed above,
            // and dismissing it again does nothing.
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }

    }
}
