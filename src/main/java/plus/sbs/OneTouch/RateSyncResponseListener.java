/*
 * Handles the server's encrypted answer to a rate sync. It decrypts the reply with AesCipher and
 * reads the integer success code. For every parsed code it shows a matching toast and then
 * restarts the task at FakeActivity with CLEAR_TASK | NEW_TASK.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class RateSyncResponseListener implements com.android.volley.Response.Listener<String>{

	final RateActivity activity;

	RateSyncResponseListener(RateActivity rateActivity) {
		this.activity = rateActivity;
	}

	@Override
	public void onResponse(String response) {
		activity.progressDialog.dismiss();
		try {
			AesCipher decryptOrEncrypt = new AesCipher();
			byte[] decryptedData = decryptOrEncrypt.decrypt(response);
			String decryptedString = new String(decryptedData);
			JSONObject jsonObj = new JSONObject(decryptedString);
			int success = jsonObj.getInt("success");
			Intent i;
			// 1 means the sync succeeded and 3 means the IP was blocked; 2 and every other value,
			// including 0, show " Time Out. ".
			if(success == 1){
				Toast.makeText(activity.getApplicationContext(),
						"Successfully Sync Your Rate. ",
						Toast.LENGTH_SHORT).show();
				i = new Intent(activity,
						FakeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);
			}else if (success == 2) {
				Toast.makeText(activity.getApplicationContext(),
						" Time Out. ",
						Toast.LENGTH_SHORT).show();
				i = new Intent(activity, FakeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);
			} else if (success == 3) {
				Toast.makeText(activity.getApplicationContext(),
						" Ops! Your IP was blocked! ",
						Toast.LENGTH_SHORT).show();
				i = new Intent(activity, FakeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);
			} else {
				Toast.makeText(activity.getApplicationContext(),
						" Time Out. ",
						Toast.LENGTH_SHORT).show();
				i = new Intent(activity, FakeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);
			}
		} catch (Exception e) {
			// Decryption and JSON errors, including a missing success key, end up here: the task
			// is not restarted, and the exception text is shown as a toast.
			activity.progressDialog.dismiss();
			Toast.makeText(activity.getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
