/*
 * Handles the server's reply for the access-log screen. The body is decrypted with AesCipher,
 * parsed as JSON and branched on its integer "success" field. Code 1 fills the activity's four
 * parallel arrays, appends one AccessLog per entry to logs and notifies the adapter. Code 0 shows
 * a no-logs toast, and every other code shows a toast and then opens FakeActivity. Any exception
 * from decrypting or parsing is shown as a toast.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class AccessLogsSuccessListener implements Response.Listener<String>
{
    final AccessLogsActivity activity;

    AccessLogsSuccessListener(AccessLogsActivity paramAccessLogsActivity)
    {
        this.activity = paramAccessLogsActivity;
    }

    @Override
    public void onResponse(String paramString)
    {
        // The progress dialog is dismissed only while loadCount is below 2, so later loads leave
        // it alone.
        if (this.activity.loadCount < 2) {
            this.activity.progressDialog.dismiss();
        }
        try
        {
            AesCipher localAesCipher = new AesCipher();
            String str = new String(localAesCipher.decrypt(paramString));
            JSONObject localJSONObject = new JSONObject(str);
            int i = localJSONObject.getInt("success");
            if (i == 1)
            {
                JSONArray accessArray = localJSONObject.getJSONArray("access");
                // The four arrays are replaced with ones sized to this response, but logs is not
                // cleared here, so each successful reply adds its entries to whatever the list
                // already holds.
                this.activity.dates = new String[accessArray.length()];
                this.activity.ips = new String[accessArray.length()];
                this.activity.events = new String[accessArray.length()];
                this.activity.activities = new String[accessArray.length()];
                for (int j = 0; j < accessArray.length(); j++)
                {
                    JSONObject entry = accessArray.getJSONObject(j);
                    // getString throws if an entry lacks a key, which jumps to the catch after
                    // earlier entries have already been added to logs.
                    this.activity.dates[j] = entry.getString("date");
                    this.activity.ips[j] = entry.getString("ip");
                    this.activity.events[j] = entry.getString("event");
                    this.activity.activities[j] = entry.getString("log");
                    AccessLog accessLog = new AccessLog(this.activity.ips[j], this.activity.dates[j], this.activity.events[j], this.activity.activities[j]);
                    this.activity.logs.add(accessLog);
                }
                // The adapter is told only once, after the whole array has been copied.
                this.activity.logAdapter.notifyDataSetChanged();
            }
            else if (i == 0)
            {
                Toast.makeText(this.activity.getApplicationContext(), " No Access Logs", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Intent intent;
                // Code 3 gets its own blocked-IP message, while code 2 and any unknown code share
                // the time-out message; all three lead to FakeActivity.
                if (i == 2)
                {
                    Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    intent = new Intent(this.activity, FakeActivity.class);
                    // new task, clearing the back stack
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                else if (i == 3)
                {
                    Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                    intent = new Intent(this.activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                else
                {
                    Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                    intent = new Intent(this.activity, FakeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                this.activity.startActivity(intent);
            }
        }
        catch (Exception localException)
        {
            // Mirrors the dismissal rule at the top, so an error on a later load does not touch
            // the dialog.
            if (this.activity.loadCount < 2) {
                this.activity.progressDialog.dismiss();
            }
            Toast.makeText(this.activity.getApplicationContext(), localException.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
