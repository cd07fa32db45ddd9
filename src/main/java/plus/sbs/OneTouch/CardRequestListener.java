/*
 * Handles the encrypted reply to a card purchase for NewRequestCardActivity, with the same steps
 * as the operator reply: decrypt, parse, then branch on the integer "success". On code 1 it copies
 * five card fields onto the activity and only then calls buildReceipt. Code 0 shows the server's
 * error text. Codes 2, 3 and any other value also restart at FakeActivity in a cleared task.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Handles the encrypted "/buyCard" reply. On success the bought card is stored on the activity and
 * its receipt is printed. The card keys are visible nowhere in this app for this reply; they are
 * taken from the sibling card history reply (HistoryCardResponseListener): "title" (operator),
 * "type", "amount", "serial" and "pin".
 */
class CardRequestListener implements Response.Listener<String> {
    final NewRequestCardActivity activity;

    CardRequestListener(NewRequestCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing, so every branch, the catch included, leaves the dialog closed.
        activity.loadingDialog.dismiss();
        try {
            AesCipher cipher = new AesCipher();
            String result = new String(cipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(result);
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // The five getString calls run in order; a missing key throws midway, so the
                // earlier fields are already overwritten and buildReceipt is not called.
                activity.operatorLabel = jsonObject.getString("title");
                activity.cardType = jsonObject.getString("type");
                activity.amountLabel = jsonObject.getString("amount");
                activity.serialNumber = jsonObject.getString("serial");
                activity.cardPin = jsonObject.getString("pin");
                // The receipt is printed once its page has loaded (RequestCardWebViewClient).
                activity.buildReceipt();
            } else if (success == 0) {
                // Code 0 keeps the activity's previous card fields and starts no receipt.
                Toast.makeText(activity.getApplicationContext(), jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                // Unknown codes fall back to the same handling as code 2.
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            activity.loadingDialog.dismiss();
            // Shows the exception's class and message, whether decryption or JSON parsing failed.
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
