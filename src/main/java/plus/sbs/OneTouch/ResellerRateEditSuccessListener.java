/*
 * Handles the server's reply to a reseller rate edit. The body is decrypted with AesCipher, parsed
 * as JSON and branched on its integer "success" field. Code 1 shows the server's message and
 * restarts the same screen for the same reseller. Code 0 shows the message and stays, and any
 * other code shows a toast and then opens FakeActivity. Exceptions from decrypting or parsing are
 * shown as a toast.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class ResellerRateEditSuccessListener implements Response.Listener<String>
{
    final ResellerRateEditActivity activity;

    ResellerRateEditSuccessListener(ResellerRateEditActivity paramResellerRateEditActivity)
    {
        this.activity = paramResellerRateEditActivity;
    }

    @Override
    public void onResponse(String paramString)
    {
        // Dismissed before parsing, so every branch, including the exception path, starts with the
        // dialog closed.
        this.activity.progressDialog.dismiss();
        try
        {
            AesCipher localAesCipher = new AesCipher();
            String decryptedResponse = new String(localAesCipher.decrypt(paramString));
            JSONObject localJSONObject = new JSONObject(decryptedResponse);
            int i = localJSONObject.getInt("success");
            if (i == 1)
            {
                // On success the server's message is also read from the "error" key.
                String message = localJSONObject.getString("error");
                Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Opens a fresh copy of this screen with the same user key, reseller id and name,
                // then finishes the current one, so the edited rates are reloaded.
                Intent intent = new Intent(this.activity, ResellerRateEditActivity.class);
                intent.putExtra("KEY_userKey", this.activity.userKey);
                intent.putExtra("KEY_rsId", this.activity.rsId);
                intent.putExtra("KEY_rsName", this.activity.rsName);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
            else if (i == 0)
            {
                this.activity.progressDialog.dismiss();
                String message = localJSONObject.getString("error");
                Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
            else
            {
                Intent intent;
                // Code 3 has its own blocked-IP message, while code 2 and any unknown code share
                // the time-out message. All of them clear the task and open FakeActivity.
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
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity.getApplicationContext(), localException.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
