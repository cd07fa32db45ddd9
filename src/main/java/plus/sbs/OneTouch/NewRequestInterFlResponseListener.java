/*
 * Handles the encrypted amount-list reply for the international flexi flow on
 * NewRequestInterFlActivity3. With success 1 it fills amountItems and the countryNames and
 * operatorNames arrays from the preset amounts, appends a "Custom" entry, and installs a new
 * AmountAdapter. With success 0 it reads the service's limits and flags from the local helper,
 * then builds a non-cancelable dialog that asks for a number and a custom amount, with number
 * suggestions taken from saved numbers. Codes 2, 3 and others toast and restart at FakeActivity as
 * a new task, and exceptions become a toast.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class NewRequestInterFlResponseListener implements com.android.volley.Response.Listener<String> {
    final NewRequestInterFlActivity3 activity;
    NewRequestInterFlResponseListener(NewRequestInterFlActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Dismissed before parsing so the spinner closes on every branch, including a failed
        // decryption.
        activity.progressDialog.dismiss();
        try {
            AesCipher mAesCipher = new AesCipher();
            String result = new String(mAesCipher.decrypt(response));
            JSONObject json = new JSONObject(result);
            int success = json.getInt("success");
            if(success == 1) {
                JSONArray responseArray = json.getJSONArray("amount");
                // countryNames receives each item's id and operatorNames its amount; amountItems
                // is appended to, not cleared, here.
                activity.countryNames = new String[responseArray.length()];
                activity.operatorNames = new String[responseArray.length()];
                for (int i = 0; i < responseArray.length(); i++) {
                    JSONObject responseObject = responseArray.getJSONObject(i);

                    activity.countryNames[i] = responseObject.getString("id");
                    activity.operatorNames[i] = responseObject.getString("amount");
                    activity.amountItems.add(new GridLabelItem(activity.operatorNames[i]));
                }

                // Add a custom amount option as the last item
                activity.amountItems.add(new GridLabelItem("Custom"));

                // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                // before "Custom" is added. With three presets, operatorNames grows to four
                // entries while countryNames stays at three, so only operatorNames has an entry at
                // the Custom position.
                List<String> list = new ArrayList<String>(Arrays.asList(activity.operatorNames));
                list.add("Custom");
                activity.operatorNames = list.toArray(new String[list.size()]);

                // A new adapter is built over amountItems and set on amountRecycler on every
                // success reply.
                activity.amountAdapter = new AmountAdapter(activity,activity.amountItems);
                activity.amountRecycler.setAdapter(activity.amountAdapter);
                activity.amountAdapter.notifyDataSetChanged();

                // The heading shows the path chosen so far, country then operator, before the
                // amount step.
                TextView question = (TextView) activity.findViewById(R.id.tv_amount);
                question.setText(activity.countryName + " > " + activity.operatorName + " > Choose Amount:");
            }
            else {
                if(success == 0) {
                    // No preset amounts: ask for the number and a custom amount in a dialog
                    activity.progressDialog.dismiss();
                    // Limits come from the local store by serviceId. If several rows match, the
                    // loop keeps the last one's values. If none match, the toast shows but the
                    // dialog below still opens with the activity's earlier limits and flags.
                    Cursor cursor = activity.helper.queryServiceLimits(String.valueOf(activity.serviceId));
                    if (cursor.getCount() > 0) {

                        while (cursor.moveToNext()) {
                            // Column order is fixed: min amount, max amount, PIN flag, voter-ID
                            // flag, sender-name flag.
                            activity.minAmount = cursor.getInt(0);
                            activity.maxAmount = cursor.getInt(1);
                            activity.pinRequired = cursor.getInt(2);
                            activity.voterIdRequired = cursor.getInt(3);
                            activity.senderNameRequired = cursor.getInt(4);
                        }
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "Service Not Available.", Toast.LENGTH_LONG).show();
                    }
                    cursor.close();



                    LayoutInflater factory = activity.getLayoutInflater();
                    View view = factory.inflate(R.layout.dialog_number, null);
                    AlertDialog.Builder b = new AlertDialog.Builder(activity);
                    b.setView(view);
                    // Not cancelable, so Back or an outside touch cannot close it; only the
                    // buttons or code can.
                    b.setCancelable(false);

                    TextView optName = (TextView) view.findViewById(R.id.opt_name);
                    optName.setText(activity.countryName + " > "+activity.operatorName);

                    // The radio group and buttons are stored on the activity so later handlers can
                    // read the chosen type.
                    activity.typeGroup = (RadioGroup) view.findViewById(R.id.radioGroupType);
                    activity.firstRadio = (RadioButton) view.findViewById(R.id.radio1);
                    activity.secondRadio = (RadioButton) view.findViewById(R.id.radio2);

                    activity.numberLayout = (TextInputLayout) view.findViewById(R.id.input_layout_number);
                    activity.numberInput = (AutoCompleteTextView) view.findViewById(R.id.input_number);

                    activity.numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Each field gets its own InputTextWatcher, an inner class created on the
                    // activity instance and bound to that field.
                    activity.numberInput.addTextChangedListener(activity.new InputTextWatcher(activity.numberInput));

                    // DigitsKeyListener with no sign and no decimal point limits the field to the
                    // digits 0 to 9; it is set after setInputType and takes over key handling.
                    activity.numberInput.setKeyListener(DigitsKeyListener.getInstance(false, false));

                    activity.amountLayout = (TextInputLayout) view.findViewById(R.id.input_layout_amount);
                    activity.amountInput= (EditText) view.findViewById(R.id.input_amount);

                    activity.amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    activity.amountInput.addTextChangedListener(activity.new InputTextWatcher(activity.amountInput));

                    activity.amountInput.setKeyListener(DigitsKeyListener.getInstance(false, false));

                    TextView infoNote = (TextView) view.findViewById(R.id.tv_custom_amount_note);
                    // The amount field is cleared and enabled each time the dialog is built, so no
                    // earlier amount carries over.
                    activity.amountInput.setEnabled(true);
                    activity.amountInput.setText("");
                    infoNote.setText("[ Make sure given amount is valid. ]");

                    // pendingNames is cleared first so the suggestions come only from this query,
                    // without duplicates from an earlier build.
                    activity.pendingNames.clear();
                    Cursor numberCursor = activity.helper.queryNumbers();

                    if(numberCursor.getCount() > 0){
                        while(numberCursor.moveToNext()){
                            String name = numberCursor.getString(0);
                            activity.pendingNames.add(name);
                        }

                        if(activity.pendingNames != null){
                            // The saved numbers are copied into typeLabels and feed a drop-down
                            // adapter for the number field.
                            activity.typeLabels = activity.pendingNames.toArray(new String[activity.pendingNames.size()]);
                            ArrayAdapter adapterRequest = new ArrayAdapter(activity,android.R.layout.select_dialog_item,activity.typeLabels);

                            // Suggestions appear only after five characters have been typed.
                            activity.numberInput.setThreshold(5);
                            activity.numberInput.setAdapter(adapterRequest);

                        }

                    }
                    numberCursor.close();


                    // The editor action on the amount field is handled by
                    // InterFlEditorActionListener, which receives this listener and the dialog
                    // view.
                    activity.amountInput.setOnEditorActionListener(new InterFlEditorActionListener(this,view));

                    // The listener given here is bypassed once the button's own click listener is
                    // replaced below, which also stops the default dismiss on Ok.
                    b.setPositiveButton("Ok", new NoOpDialogListener(this));

                    b.setNegativeButton("Cancel", new ExitDialogListener(this));
                    activity.alertDialog = b.create();
                    activity.alertDialog.show();

                    // getButton returns null until the dialog has been shown, so this must follow
                    // alertDialog.show().
                    Button theButton = activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    // The Ok button now runs RateLookupClickListener with the dialog view, and the
                    // dialog stays open unless that listener closes it.
                    theButton.setOnClickListener(new RateLookupClickListener(this, view));
                }
                else {
                    if(success == 2) {
                        Toast.makeText(activity.getApplicationContext()," Time Out. ", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(activity, FakeActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the back stack so the user cannot
                        // return to this flow.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(i);
                    }
                    else {
                        if(success == 3) {
                            Toast.makeText(activity.getApplicationContext()," Ops! Your IP was blocked! ", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(activity, FakeActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(i);
                        }
                        else {
                            // Any code outside 0 to 3 is handled like a time-out.
                            Toast.makeText(activity.getApplicationContext()," Time Out. ", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(activity, FakeActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            // Any parse, key or decryption failure ends here; the amount list and arrays keep
            // whatever was set before the failure.
            Toast.makeText(activity,e.toString(),Toast.LENGTH_SHORT).show();
        }
    }
}
