/*
 * Looks up the rate for a typed number and amount, then shows a cost confirmation. After four
 * validators pass, it closes the input dialog, takes the type from the checked radio button, and
 * reads the number and amount. Service 8 finds its rate through the longest stored prefix of the
 * number. Other services query by operator code and product id. A matching row sets the activity's
 * cost before showConfirmDialog; with no row, a toast says the rate is not available.
 */
package plus.sbs.OneTouch;

import android.database.Cursor;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

class RateLookupClickListener implements View.OnClickListener
{
    final NewRequestInterFlResponseListener owner;
    final View view;
    
    RateLookupClickListener(final NewRequestInterFlResponseListener owner, final View view) {
        this.owner = owner;
        this.view = view;
    }
    
    @Override
    public void onClick(final View view) {
        // Each validator returning false stops here, before the input dialog is cancelled, so the
        // dialog stays up while any check fails.
        if (!this.owner.activity.validateNumber()) {
            return;
        }
        if (!this.owner.activity.validateAmount()) {
            return;
        }
        if (!this.owner.activity.validateMinAmount()) {
            return;
        }
        if (!this.owner.activity.validateMaxAmount()) {
            return;
        }
        Cursor cursor = null;
        this.owner.activity.alertDialog.cancel();
        final int checkedRadioButtonId = this.owner.activity.typeGroup.getCheckedRadioButtonId();
        final View child = this.owner.activity.typeGroup.findViewById(checkedRadioButtonId);
        // The button is taken from the captured view so its label can become typeName.
        final RadioButton radioButton = (RadioButton)this.view.findViewById(checkedRadioButtonId);
        final NewRequestInterFlActivity3 activity = this.owner.activity;
        final int typeInt = this.owner.activity.typeGroup.indexOfChild(child) + 1;
        activity.type = String.valueOf(typeInt);
        if (this.owner.activity.type.isEmpty()) {
            this.owner.activity.type = "1";
            this.owner.activity.typeName = "Prepaid";
        }
        this.owner.activity.typeName = (String)radioButton.getText();
        this.owner.activity.number = this.owner.activity.numberInput.getText().toString();
        this.owner.activity.amount = this.owner.activity.amountInput.getText().toString();
        if (this.owner.activity.serviceId == 8) {
            final Cursor allRates = this.owner.activity.helper.queryPrefixes(String.valueOf(this.owner.activity.serviceId), this.owner.activity.type);
            // With no stored prefixes, cursor stays null and the Rate Not Available toast follows.
            if (allRates.getCount() > 0) {
                this.owner.activity.pendingAmounts.clear();
                while (allRates.moveToNext()) {
                    // Column 0 of each row is collected, then compared with shortened forms of the
                    // number.
                    final String amountLabel = allRates.getString(0);
                    this.owner.activity.pendingAmounts.add(amountLabel);
                }
                this.owner.activity.amountLabels = this.owner.activity.pendingAmounts.toArray(new String[this.owner.activity.pendingAmounts.size()]);
                final int length = this.owner.activity.number.length();
                String s;
                final String prefix = s = this.owner.activity.number;
                boolean found = false;
                this.owner.activity.tag = null;
                // Shorten the number one digit at a time until it matches a known prefix; with no
                // match tag stays null, which no rate row has.
                for (int i = 0; i < length; ++i) {
                    if (!found) {
                        // The first pass already drops the last digit, so the full number is never
                        // compared; for 12345 the candidates are 1234, 123, 12 and 1.
                        s = prefix.substring(0, s.length() - 1);
                        for (int j = 0; j < this.owner.activity.amountLabels.length; ++j) {
                            if (this.owner.activity.amountLabels[j].equals(s)) {
                                this.owner.activity.tag = s;
                                found = true;
                                break;
                            }
                        }
                    }
                }
                cursor = this.owner.activity.helper.queryRate(String.valueOf(this.owner.activity.serviceId), this.owner.activity.type, this.owner.activity.tag);
            }
            // The prefix cursor is closed here; the rate cursor is closed at the end of the
            // method.
            allRates.close();
        }
        else {
            cursor = this.owner.activity.helper.queryRateByPrefixes(String.valueOf(this.owner.activity.serviceId), this.owner.activity.type, this.owner.activity.operatorCode, this.owner.activity.productId);
        }
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                final double rate = cursor.getDouble(0);
                final double commission = cursor.getDouble(1);
                final double charge = cursor.getDouble(2);
                cursor.getInt(3);
                // The amount is parsed as an int, so a value such as 10.5 throws a
                // NumberFormatException here.
                final double amount = Integer.parseInt(this.owner.activity.amount);
                final double total = rate * amount;
                // Cost is rate times amount, less commission percent and plus charge percent of
                // that total. For example, rate 1, amount 100, commission 2 and charge 1 give 100
                // - 2 + 1 = 99. With several rows, only the last row's cost remains.
                this.owner.activity.cost = total - commission * total / 100.0 + charge * total / 100.0;
            }
            this.owner.activity.showConfirmDialog();
        }
        else {
            Toast.makeText(this.owner.activity.getApplicationContext(), "Rate Not Available.", Toast.LENGTH_SHORT).show();
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
