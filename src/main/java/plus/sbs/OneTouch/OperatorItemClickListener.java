/*
 * Reacts to a tap in the operator list. It stores the tapped entry as the amount and loads the
 * service's limits and flags from the local database. It then builds a dialog that can't be
 * dismissed by back or outside taps, holding type radio buttons and number and amount inputs. Each
 * widget is saved on the activity, so code holding the activity reaches them later. Saved numbers
 * feed the number field's suggestions, and the amount field's done key and the Ok button are wired
 * to rate listeners.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.database.Cursor;
import android.support.design.widget.TextInputLayout;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.text.InputType;

class OperatorItemClickListener implements RecyclerItemClickListener.OnItemClickListener
{
    final NewRequestInterFlActivity3 activity;

    OperatorItemClickListener(NewRequestInterFlActivity3 owner)
    {
        this.activity = owner;
    }

    @Override
    public void onItemClick(View paramView, int position)
    {
        // The operator name at the tapped position doubles as the amount; the value "Custom"
        // switches the amount field to free entry below.
        this.activity.amount = this.activity.operatorNames[position];
        Cursor localCursor = this.activity.helper.queryServiceLimits(String.valueOf(this.activity.serviceId));
        // Columns 0 to 4 are the minimum, maximum and three required flags. With several rows the
        // last one wins. With none, a toast is shown, the fields keep their earlier values and the
        // dialog still opens.
        if (localCursor.getCount() > 0)
        {
            while (localCursor.moveToNext())
            {
                this.activity.minAmount = localCursor.getInt(0);
                this.activity.maxAmount = localCursor.getInt(1);
                this.activity.pinRequired = localCursor.getInt(2);
                this.activity.voterIdRequired = localCursor.getInt(3);
                this.activity.senderNameRequired = localCursor.getInt(4);
            }
        }
        else
        {
            Toast.makeText(this.activity.getApplicationContext(), "Service Not Available.", Toast.LENGTH_LONG).show();
        }
        localCursor.close();
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_number, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setView(dialogView);
        // Not cancelable, so only the Cancel button or code can close the dialog.
        builder.setCancelable(false);
        ((TextView) dialogView.findViewById(R.id.opt_name)).setText(this.activity.countryName + " > " + this.activity.operatorName);
        this.activity.typeGroup = ((RadioGroup) dialogView.findViewById(R.id.radioGroupType));
        this.activity.firstRadio = ((RadioButton) dialogView.findViewById(R.id.radio1));
        this.activity.secondRadio = ((RadioButton) dialogView.findViewById(R.id.radio2));
        this.activity.thirdRadio = ((RadioButton) dialogView.findViewById(R.id.radio3));
        // The third type button is made visible only for one operator name checked here; otherwise
        // it keeps the visibility set in the layout.
        if (this.activity.operatorName.contains("GrameenPhone")) {
            this.activity.thirdRadio.setVisibility(View.VISIBLE);
        }
        this.activity.numberLayout = ((TextInputLayout) dialogView.findViewById(R.id.input_layout_number));
        this.activity.numberInput = ((AutoCompleteTextView) dialogView.findViewById(R.id.input_number));
        this.activity.numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The activity's inner InputTextWatcher is built once per field, each bound to its own
        // input.
        this.activity.numberInput.addTextChangedListener(this.activity.new InputTextWatcher(this.activity.numberInput));
        // getInstance(false, false) allows digits only, with no sign and no decimal point.
        this.activity.numberInput.setKeyListener(DigitsKeyListener.getInstance(false, false));
        this.activity.amountLayout = ((TextInputLayout) dialogView.findViewById(R.id.input_layout_amount));
        this.activity.amountInput = ((EditText) dialogView.findViewById(R.id.input_amount));
        this.activity.amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.activity.amountInput.addTextChangedListener(this.activity.new InputTextWatcher(this.activity.amountInput));
        this.activity.amountInput.setKeyListener(DigitsKeyListener.getInstance(false, false));
        TextView noteView = (TextView) dialogView.findViewById(R.id.tv_custom_amount_note);
        // "Custom" leaves the amount empty and editable with a warning note; any other value is
        // filled in and locked.
        if (this.activity.amount.equals("Custom"))
        {
            this.activity.amountInput.setEnabled(true);
            this.activity.amountInput.setText("");
            noteView.setText("[ Make sure given amount is valid. ]");
        }
        else
        {
            this.activity.amountInput.setEnabled(false);
            this.activity.amountInput.setText(this.activity.amount);
            noteView.setText("");
        }
        // Cleared before reloading so that repeated taps do not duplicate the saved numbers.
        this.activity.pendingNames.clear();
        Cursor numberCursor = this.activity.helper.queryNumbers();
        if (numberCursor.getCount() > 0)
        {
            while (numberCursor.moveToNext())
            {
                String savedNumber = numberCursor.getString(0);
                this.activity.pendingNames.add(savedNumber);
            }
            if (this.activity.pendingNames != null)
            {
                this.activity.typeLabels = this.activity.pendingNames.toArray(new String[this.activity.pendingNames.size()]);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity, android.R.layout.select_dialog_item, this.activity.typeLabels);
                // Suggestions appear only after five characters have been typed.
                this.activity.numberInput.setThreshold(5);
                this.activity.numberInput.setAdapter(adapter);
            }
        }
        numberCursor.close();
        // The done key on the amount field starts the rate search against this dialog's views.
        this.activity.amountInput.setOnEditorActionListener(new RateSearchListener(this, dialogView));
        builder.setPositiveButton("Ok", new InterFlNumberNoOpListener(this));
        builder.setNegativeButton("Cancel", new CancelDialogClickListener(this));
        // The dialog is kept on the activity, where other listeners can close it.
        this.activity.alertDialog = builder.create();
        this.activity.alertDialog.show();
        // getButton(-1) is the positive button, which exists only after show(). Replacing its
        // click listener here lets RateCalculatorClickListener handle Ok without the dialog
        // closing on its own.
        this.activity.alertDialog.getButton(-1).setOnClickListener(new RateCalculatorClickListener(this, dialogView));
    }
}
