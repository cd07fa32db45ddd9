/*
 * Volley success listener for NewRequestSmsActivity that closes the progress dialog, decrypts the
 * reply with AesCipher and branches on the JSON success code. Code 1 shows the server message and
 * starts a fresh copy of the same screen with the user key, service id and service name. Code 0
 * only shows the message and leaves the screen as it is. Codes 2, 3 and any other value show a
 * toast and move to FakeActivity in a new task.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class SmsResponseListener implements com.android.volley.Response.Listener<String>
{
    final NewRequestSmsActivity activity;

    SmsResponseListener(NewRequestSmsActivity newrequestsmsactivity)
    {
        activity = newrequestsmsactivity;
    }

    @Override
    public void onResponse(String s)
    {
        // Dismissed before parsing, so the dialog closes on every outcome, including the exception
        // path.
        activity.progressDialog.dismiss();
        try
        {
            // A reply that is not JSON after decrypting throws and is shown by the catch below.
            byte abyte0[] = (new AesCipher()).decrypt(s);
            JSONObject jsonobject = new JSONObject(new String(abyte0));
            int i = jsonobject.getInt("success");
            if(i == 1)
            {
                // Even on success, the message is read from the "error" field; a reply without
                // that key throws and lands in the catch.
                String msg = jsonobject.getString("error");
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, NewRequestSmsActivity.class);
                intent.putExtra("KEY_userKey", activity.userKey);
                intent.putExtra("KEY_serviceId", activity.serviceId);
                intent.putExtra("KEY_serviceName", activity.serviceName);
                activity.startActivity(intent);
                // Finishing after the start leaves only the new copy of the screen; unlike
                // ChatResponseListener, no no-animation flag is set.
                activity.finish();
            } else
            if(i == 0)
            {
                String msg = jsonobject.getString("error");
                Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            } else
            if(i == 2)
            {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                // The rest of the task is cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else
            if(i == 3)
            {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else
            {
                // Any code other than 0 to 3 is treated exactly like code 2.
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        }
        catch(Exception exception)
        {
            activity.progressDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), exception.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
