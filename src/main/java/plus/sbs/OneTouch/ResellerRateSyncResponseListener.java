/*
 * Handles the encrypted reply to a reseller rate sync. After decrypting with AesCipher and reading
 * the success code, code 1 shows a toast with the reseller name and starts a new
 * ResellerRateEditActivity with the same userKey, rsId and rsName extras, then finishes the
 * current one. Every other code shows a toast and restarts the task at FakeActivity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

class ResellerRateSyncResponseListener implements com.android.volley.Response.Listener<String>{

	final ResellerRateEditActivity activity;

	ResellerRateSyncResponseListener(ResellerRateEditActivity resellerRateEditActivity) {
		this.activity = resellerRateEditActivity;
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
			if(success == 1){
				Toast.makeText(activity.getApplicationContext(),
						"Successfully Sync Rate - " + activity.rsName,
						Toast.LENGTH_SHORT).show();
				i = new Intent(activity,
						ResellerRateEditActivity.class);
				i.putExtra("KEY_userKey", activity.userKey);
				i.putExtra("KEY_rsId", activity.rsId);
				i.putExtra("KEY_rsName", activity.rsName);
				activity.startActivity(i);
				// Finishing after starting the new instance leaves one edit screen on top, not two
				// stacked.
				activity.finish();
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
			// A reply that fails to decrypt or parse ends here, leaving the user on the current
			// edit screen with the exception text shown as a toast.
			activity.progressDialog.dismiss();
			Toast.makeText(activity.getApplicationContext(), e.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
