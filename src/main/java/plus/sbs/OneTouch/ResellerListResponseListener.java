/*
 * Handles the server reply that lists resellers for the ReportMenu. The reply is decrypted with
 * AesCipher and parsed as JSON. On success 1, ids go into menuOptions and usernames into
 * reportOptions, and a non-cancelable dialog opens whose spinner shows the usernames. The submit
 * button gets a ReportResellerClickListener and the cancel button a DismissDialogListener, both
 * given this listener and the dialog. Success 0 shows a no-reseller toast; 2, 3 and any other
 * value restart the task at FakeActivity.
 */
package plus.sbs.OneTouch;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

class ResellerListResponseListener implements com.android.volley.Response.Listener<String> {
    final ReportMenu state;

    ResellerListResponseListener(ReportMenu a) {
        state = a;
    }

    @Override
    public void onResponse(String response) {

        // The dialog is dismissed before parsing, so every branch below, the catch included,
        // starts with the progress dialog gone.
        state.progressDialog.dismiss();

        try {

            AesCipher newDecrypter = new AesCipher();
            String decryptedResponse = new String(newDecrypter.decrypt(response));

            JSONObject jsonObject = new JSONObject(decryptedResponse);
            int success = jsonObject.getInt("success");

            if(success==1) {

                JSONArray list = jsonObject.getJSONArray("list");

                // The two arrays share length and order, so spinner position i maps to the id at
                // menuOptions[i]. For example, a list holding one entry with id 7 and username a
                // gives menuOptions {"7"} and reportOptions {"a"}.
                state.menuOptions = new String[list.length()];
                state.reportOptions = new String[list.length()];

                // An empty list gives zero-length arrays, and the dialog still opens with an empty
                // spinner.
                for (int i = 0; i < list.length(); i++) {

                    JSONObject object = list.getJSONObject(i);

                    String id = object.getString("id");
                    String username = object.getString("username");

                    state.menuOptions[i] = id;
                    state.reportOptions[i] = username;

                }

                // custom dialog
                final Dialog dialog = new Dialog(state.activity);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.dialog_reseller_list);

                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(false);
                dialog.show();

                // The attributes are copied from the shown window and only width and height are
                // changed, so its other settings stay as they were.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);

                // spinner listing the resellers
                state.spinner = (Spinner) dialog.findViewById(R.id.spinnerRsList);

                // dialog buttons
                Button submitButton = (Button) dialog.findViewById(R.id.btn_sumbit);
                Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);

                ArrayAdapter aa = new ArrayAdapter(state.activity, android.R.layout.simple_spinner_item,state.reportOptions);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                //Setting the ArrayAdapter data on the Spinner
                state.spinner.setAdapter(aa);

                // Both handlers get the dialog so they can close it; the submit handler also
                // reaches state through this listener.
                submitButton.setOnClickListener(new ReportResellerClickListener(this, dialog));

                cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));

            } else if (success==0) {

                Toast.makeText(state.activity, "No Reseller. ", Toast.LENGTH_SHORT).show();

            } else if (success==2) {

                Toast.makeText(state.activity, " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(state.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                state.activity.startActivity(intent);

            } else if (success==3) {

                Toast.makeText(state.activity, " Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(state.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                state.activity.startActivity(intent);

            } else {
                // Any code other than 0 to 3 is treated like the time-out case.
                Toast.makeText(state.activity, " Time Out. ", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(state.activity, FakeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                state.activity.startActivity(intent);

            }

        } catch (Exception e) {

            // This runs on decrypt failures, on JSON errors such as a missing success, list, id or
            // username field, and on errors while building the dialog.
            state.progressDialog.dismiss();
            Toast.makeText(state.activity, e.toString(),  Toast.LENGTH_SHORT).show();

        }

    }
}
