package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response.Listener;

/**
 * Fills the amount spinner from the decrypted reply. success 1 fills it, 0 shows the server's
 * error, 3 shows an IP-blocked message, and 2 or any other code shows a time-out; 2, 3 and others
 * then restart at FakeActivity in a cleared task.
 */
class AmountResponseListener implements Listener<String> {

    NewRequestCardActivity activity;

    AmountResponseListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.loadingDialog.dismiss();
        try {
            AesCipher rd = new AesCipher();
            // The reply is decrypted before JSON parsing; new String uses the platform default
            // charset, UTF-8 on Android.
            byte[] encryptedData = rd.decrypt(response);
            String decryptedData = new String(encryptedData);
            JSONObject jsonObject = new JSONObject(decryptedData);

            int status = jsonObject.getInt("success");
            if (status == 1) {
                JSONArray ctArray = jsonObject.getJSONArray("amount");
                // cardNames holds ids and cardOptions labels at the same index; the spinner shows
                // cardOptions, so spinner position i maps to cardNames[i].
                activity.cardNames = new String[ctArray.length()];
                activity.cardOptions = new String[ctArray.length()];
                JSONObject obj;
                for (int i = 0; i < ctArray.length(); i++) {
                    obj = ctArray.getJSONObject(i);
                    activity.cardNames[i] = obj.getString("id");
                    activity.cardOptions[i] = obj.getString("amount");

                }
                ArrayAdapter<String> catAdapter;
                catAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, activity.cardOptions);
                catAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.amountSpinner.setAdapter(catAdapter);

            } else if (status == 0) {
                String err = jsonObject.getString("error");
                Toast
                        .makeText(activity.getApplicationContext(), err, Toast.LENGTH_SHORT).show();
            } else {
                Intent i;
                if (status == 2) {
                    Toast
                            .makeText(activity.getApplicationContext(), " " + "Time Out. ", Toast.LENGTH_SHORT)
                            .show();
                    i = new Intent(activity, FakeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(i);
                } else if (status == 3) {
                    Toast
                            .makeText(activity.getApplicationContext(), " " + "Ops! Your IP was blocked! ",
                                    Toast.LENGTH_SHORT)
                            .show();
                    i = new Intent(activity, FakeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(i);
                } else {
                    Toast
                            .makeText(activity.getApplicationContext(), " " + "Time Out. ", Toast.LENGTH_SHORT)
                            .show();
                    i = new Intent(activity, FakeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(i);
                }
            }

        } catch (Exception e) {
            // The dialog is already dismissed above; decryption, parse and missing-key errors all
            // arrive here.
            activity.loadingDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), e.toString(),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
