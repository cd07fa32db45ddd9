/*
 * Volley success callback for the country list that decrypts the response with AesCipher, parses
 * the JSON and branches on its integer "success" code. Code 1 fills the activity's two parallel
 * arrays, requests a flag for each country, appends Country items and binds a new CountryAdapter.
 * Code 0 shows "No Country", while 2, 3 and any other value send the user to FakeActivity in a
 * cleared task. Every path, including a thrown exception, dismisses the progress dialog.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class NewRequestInterFlCountryResponseListener implements com.android.volley.Response.Listener<String> {
    final NewRequestInterFlActivity1 activity;

    NewRequestInterFlCountryResponseListener(NewRequestInterFlActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            final AesCipher aesCipher = new AesCipher();
            final String decrypted = new String(aesCipher.decrypt(response));
            final JSONObject responseObject = new JSONObject(decrypted);
            // getInt throws when "success" is absent or not numeric, and that case lands in the
            // catch below.
            final int success = responseObject.getInt("success");
            if (success == 1) {
                final JSONArray data = responseObject.getJSONArray("country");
                // Both arrays take the JSON array's length, so index i refers to the same country
                // in each; the item click listener reads them by list position.
                activity.countryNames = new String[data.length()];
                activity.countryCodes = new String[data.length()];
                for (int i = 0; i < data.length(); i++) {
                    final JSONObject object = data.getJSONObject(i);
                    // countryNames receives each object's "id" and countryCodes its "name", the
                    // same pairing the click listener sends on as country id and country name.
                    activity.countryNames[i] = object.getString("id");
                    activity.countryCodes[i] = object.getString("name");
                    // The flag key is the name lower-cased with every space removed; for example
                    // "New Zealand" becomes "newzealand".
                    activity.downloadFlagIfMissing(activity.countryCodes[i].toLowerCase().replaceAll(" ", ""));
                    // Items are appended to countryItems, so any entries already in the list stay
                    // ahead of these.
                    activity.countryItems.add(new Country(activity.countryNames[i], activity.countryCodes[i]));
                }
                activity.countryAdapter = new CountryAdapter(activity, activity.countryItems);
                activity.recyclerView.setAdapter(activity.countryAdapter);
                activity.countryAdapter.notifyDataSetChanged();
                // The dialog is dismissed only after the adapter is bound.
                activity.progressDialog.dismiss();
            } else if (success == 0) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "No Country", Toast.LENGTH_SHORT).show();
            } else if (success == 2) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                final Intent intent = new Intent(activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (success == 3) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity.getApplicationContext(), " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                final Intent intent1 = new Intent(activity, FakeActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent1);
            } else {
                activity.progressDialog.dismiss();
                Toast.makeText(activity.getApplicationContext(), " Time Out. ", Toast.LENGTH_SHORT).show();
                final Intent intent2 = new Intent(activity, FakeActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent2);
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
