/*
 * Opens an edit dialog for one rate row when a row in the rate table is tapped. The tapped row's
 * position selects one entry from several parallel arrays held by the activity (tariff id, title,
 * prefix, rate, commission, charge, enabled flag). Those values fill the dialog's fields. The
 * input views are stored back on the activity, where the watchers and the save handler can reach
 * them. Submit is rewired after the dialog is shown, so saving goes through SaveRateClickListener
 * with the row's tariff id.
 */
package plus.sbs.OneTouch;

import android.app.AlertDialog;
import android.support.design.widget.TextInputLayout;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class RateItemClickListener implements View.OnClickListener {
    final RateResponseHandler owner;

    RateItemClickListener(RateResponseHandler rateResponseHandler) {
        this.owner = rateResponseHandler;
    }

    @Override
    public void onClick(View view) {
        // The table's child at index 0 has no entry in the arrays, so child k maps to array index
        // k-1; tapping the third child (index 2) reads element 1 of every array.
        int indexOfChild = this.owner.activity.rateTable.indexOfChild(view) - 1;
        String tariffId = this.owner.activity.tariffIds[indexOfChild];
        String title = this.owner.activity.titles[indexOfChild];
        String prefix = this.owner.activity.prefixes[indexOfChild];
        String rate = this.owner.activity.rateValues[indexOfChild];
        String commission = this.owner.activity.commissionValues[indexOfChild];
        String charge = this.owner.activity.chargeValues[indexOfChild];
        int enabledFlag = this.owner.activity.enabledFlags[indexOfChild];
        // Inflated with a null parent because AlertDialog.Builder.setView takes over the layout,
        // so no root is needed here.
        View inflate = this.owner.activity.getLayoutInflater().inflate(R.layout.dialog_reseller_rate_edit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
        builder.setView(inflate);
        builder.setCancelable(false);
        this.owner.activity.rateLayout = (TextInputLayout) inflate.findViewById(R.id.input_layout_rate);
        this.owner.activity.commissionLayout = (TextInputLayout) inflate.findViewById(R.id.input_layout_commission);
        this.owner.activity.chargeLayout = (TextInputLayout) inflate.findViewById(R.id.input_layout_charge);
        EditText editText = (EditText) inflate.findViewById(R.id.input_serviceName);
        EditText editText2 = (EditText) inflate.findViewById(R.id.input_prefix);
        this.owner.activity.rateInput = (EditText) inflate.findViewById(R.id.input_rate);
        this.owner.activity.commissionInput = (EditText) inflate.findViewById(R.id.input_commission);
        this.owner.activity.chargeInput = (EditText) inflate.findViewById(R.id.input_charge);
        this.owner.activity.enabledCheck = (CheckBox) inflate.findViewById(R.id.cb_enable);
        // getInstance(true, true) accepts digits plus a leading sign and a decimal point, so
        // values like "-1.5" can be typed while letters cannot.
        this.owner.activity.rateInput.setKeyListener(DigitsKeyListener.getInstance(true, true));
        this.owner.activity.commissionInput.setKeyListener(DigitsKeyListener.getInstance(true, true));
        this.owner.activity.chargeInput.setKeyListener(DigitsKeyListener.getInstance(true, true));
        editText.setText(title);
        editText2.setText(prefix);
        this.owner.activity.rateInput.setText(rate);
        this.owner.activity.commissionInput.setText(commission);
        this.owner.activity.chargeInput.setText(charge);
        // Watchers are added after setText, so filling in the starting values does not fire them.
        this.owner.activity.rateInput.addTextChangedListener(this.owner.activity.new RateFieldWatcher(this.owner.activity.rateInput));
        this.owner.activity.commissionInput.addTextChangedListener(this.owner.activity.new RateFieldWatcher(this.owner.activity.commissionInput));
        this.owner.activity.chargeInput.addTextChangedListener(this.owner.activity.new RateFieldWatcher(this.owner.activity.chargeInput));
        // An enabled flag of exactly 1 means enabled. Any other value leaves the box unchecked.
        if (enabledFlag == 1) {
            this.owner.activity.enabledCheck.setChecked(true);
        } else {
            this.owner.activity.enabledCheck.setChecked(false);
        }
        // Service name and prefix are shown for context only; only rate, commission, charge and
        // the enabled box are editable.
        editText.setEnabled(false);
        editText2.setEnabled(false);
        builder.setNegativeButton("Cancel", new ResellerRateEditCancelListener(this));
        builder.setPositiveButton("Submit", new DismissClickListener(this));
        this.owner.activity.dialog = builder.create();
        this.owner.activity.dialog.show();
        // getButton(-1) is the positive button and exists only once the dialog is shown, so this
        // must follow show(). Replacing its click listener bypasses AlertDialog's automatic
        // dismiss, which keeps the dialog open until SaveRateClickListener decides otherwise.
        this.owner.activity.dialog.getButton(-1).setOnClickListener(new SaveRateClickListener(this, tariffId));
    }
}
