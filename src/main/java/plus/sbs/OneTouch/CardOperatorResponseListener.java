/*
 * Handles the encrypted reply to the card operator request for NewRequestCardActivity: it decrypts
 * the body with AesCipher, parses it as JSON and branches on the integer "success". On success it
 * rebuilds the activity's optionNames and cardAmounts arrays with a placeholder first and binds
 * cardAmounts to operatorSpinner, so a spinner position indexes optionNames for the matching id.
 * Other codes show a toast and either stay on the screen or restart at FakeActivity. Any exception
 * during decryption or parsing ends in a toast of the exception text.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Volley delivers this callback on the main thread, which is why it can touch the dialog, toasts
 * and spinner directly.
 */
class CardOperatorResponseListener implements com.android.volley.Response.Listener<String> {
    /**
     * The activity whose loadingDialog, arrays and spinner this listener reads and writes.
     */
    final NewRequestCardActivity activity;

    CardOperatorResponseListener(NewRequestCardActivity newRequestCardActivity) {
        this.activity = newRequestCardActivity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        // Dismissed first, so the dialog closes on every status code. Dismissing again in the
        // catch has no further effect.
        this.activity.loadingDialog.dismiss();
        try {
            AesCipher responseDecryptor = new AesCipher();
            String decryptedResponse = new String(responseDecryptor.decrypt(response));
            // Text that is not valid JSON throws JSONException here and lands in the catch.
            JSONObject jSONObject = new JSONObject(decryptedResponse);
            // Status codes: 1 fills the operator spinner, 0 shows the server's error text, and 2,
            // 3 or any other value restarts at FakeActivity.
            int i = jSONObject.getInt("success");
            if (i == 1) {
                // getJSONArray throws if opList is missing, so a success reply without it ends in
                // the catch toast, with the arrays and spinner left as they were.
                JSONArray jSONArray = jSONObject.getJSONArray("opList");
                // An empty opList gives zero-length arrays, and after the placeholder step a
                // spinner holding only the placeholder.
                this.activity.optionNames = new String[jSONArray.length()];
                this.activity.cardAmounts = new String[jSONArray.length()];
                // If an entry lacks id or title, the loop throws midway; the activity then keeps
                // the partly filled arrays without a placeholder, and the spinner keeps its old
                // adapter.
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                    // Ids and titles fill two parallel arrays. Index i in one matches index i in
                    // the other.
                    this.activity.optionNames[i2] = jSONObject2.getString("id");
                    this.activity.cardAmounts[i2] = jSONObject2.getString("title");
                }
                // A placeholder is put at index 0 of both arrays, id "0" with title "- Select
                // Operator -". Spinner position 0 is then never a real operator, and the arrays
                // stay aligned.
                List linkedList = new LinkedList(Arrays.asList(this.activity.optionNames));
                // Example: opList [{id "7", title "A"}] becomes optionNames ["0", "7"] and
                // cardAmounts ["- Select Operator -", "A"], so spinner position 1 maps to id "7".
                linkedList.add(0, "0");
                this.activity.optionNames = (String[]) linkedList.toArray(new String[linkedList.size()]);
                List linkedList2 = new LinkedList(Arrays.asList(this.activity.cardAmounts));
                linkedList2.add(0, "- Select Operator -");
                this.activity.cardAmounts = (String[]) linkedList2.toArray(new String[linkedList2.size()]);
                // The spinner shows the titles; the ids stay only in optionNames and are found by
                // spinner position.
                ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, this.activity.cardAmounts);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.activity.operatorSpinner.setAdapter(arrayAdapter);
            } else if (i == 0) {
                // Code 0 leaves the spinner and both arrays untouched.
                Toast.makeText(this.activity.getApplicationContext(), jSONObject.getString("error"), Toast.LENGTH_SHORT).show();
            } else if (i == 2) {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, FakeActivity.class);
                // Starts FakeActivity in a new task and clears the existing one (NEW_TASK |
                // CLEAR_TASK). Back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else if (i == 3) {
                Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(this.activity, FakeActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent2);
            } else {
                // Any unknown code gets the same toast and restart as code 2.
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent3 = new Intent(this.activity, FakeActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent3);
            }
        } catch (Exception e) {
            this.activity.loadingDialog.dismiss();
            // e.toString() shows the exception class and message, not any text sent by the server.
            Toast.makeText(this.activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
