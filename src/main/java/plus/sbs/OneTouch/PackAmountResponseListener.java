/*
 * Fills the pack request screen with the amounts the server offers. The reply is decrypted with
 * AesCipher and parsed, and on success each element of the "amount" array is copied into three
 * parallel arrays on the activity and into its packItems list. A new PackAdapter over that list is
 * then attached to the RecyclerView. Other success codes show a message, and codes 2, 3 and
 * unknown codes restart at FakeActivity.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class PackAmountResponseListener implements com.android.volley.Response.Listener<String> {
    final NewRequestForPackActivity2 activity;

    PackAmountResponseListener(NewRequestForPackActivity2 newRequestForPackActivity2) {
        this.activity = newRequestForPackActivity2;
    }

    @Override
    public void onResponse(String response) {
        // The progress dialog is closed up front, so every path below starts with it gone.
        this.activity.progressDialog.dismiss();
        try {
            AesCipher cipher = new AesCipher();
            String resp = new String(cipher.decrypt(response));
            JSONObject jsonObject = new JSONObject(resp);
            int success = jsonObject.getInt("success");
            if (success == 1) {
                // getJSONArray throws if "amount" is missing, and the catch block then reports the
                // error.
                JSONArray amountArray = jsonObject.getJSONArray("amount");
                // The three arrays are replaced with new ones of the same length, so index i in
                // each refers to the same JSON element.
                this.activity.amountLabels = new String[amountArray.length()];
                this.activity.amountValues = new String[amountArray.length()];
                this.activity.amountDescriptions = new String[amountArray.length()];
                // A malformed element throws inside the loop, leaving the arrays partly filled and
                // packItems partly appended.
                for (int index = 0; index < amountArray.length(); index++) {
                    JSONObject amountObj = amountArray.getJSONObject(index);
                    this.activity.amountLabels[index] = amountObj.getString("id");
                    this.activity.amountValues[index] = amountObj.getString("amount");
                    this.activity.amountDescriptions[index] = amountObj.getString("description");
                    // packItems is appended to, not cleared, so items already in the list stay in
                    // front of the new ones.
                    this.activity.packItems.add(new AmountItem(this.activity.amountValues[index], this.activity.amountDescriptions[index]));
                }
                // A new adapter is built and attached on every successful reply, always over the
                // same packItems list.
                this.activity.packAdapter = new PackAdapter(this.activity, this.activity.packItems);
                this.activity.recyclerView.setAdapter(this.activity.packAdapter);
                this.activity.packAdapter.notifyDataSetChanged();
                ((TextView) this.activity.findViewById(R.id.tv_amount)).setText(this.activity.operatorName + " > Choose Amount:");
            } else if (success == 0) {
                // Code 0 means no amounts; the repeated dismiss has no further effect because the
                // dialog is already closed.
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, "No Amount", Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else if (success == 3) {
                Toast.makeText(this.activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            } else {
                Toast.makeText(this.activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
            }
        } catch (Exception e) {
            // JSON, decryption or view errors are shown as the exception text.
            this.activity.progressDialog.dismiss();
            Toast.makeText(this.activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
