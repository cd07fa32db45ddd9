/*
 * Handles the Done key on the recharge entry dialog. It runs the activity's number and amount
 * checks, reads the chosen connection type, then looks up a rate row in the local database and
 * computes the cost. For service 8 the operator is found by matching the start of the number
 * against stored prefixes. Other services look the rate up by operator code and product id. When a
 * rate is found it stores the cost on the activity and calls showConfirmDialog; otherwise a toast
 * reports that no rate exists.
 */
package plus.sbs.OneTouch;

import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.view.inputmethod.EditorInfo;

class RateSearchListener implements TextView.OnEditorActionListener {
    final OperatorItemClickListener owner;
    final View view;

    RateSearchListener(OperatorItemClickListener operatorItemClickListener, View view) {
        this.owner = operatorItemClickListener;
        this.view = view;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false for other actions leaves them to the editor's default handling.
        if (i != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Checks run in order and stop at the first failure, keeping the dialog open so the user
        // can correct the field.
        if (!this.owner.activity.validateNumber()) {
            return false;
        }
        if (!this.owner.activity.validateAmount()) {
            return false;
        }
        if (!this.owner.activity.validateMinAmount()) {
            return false;
        }
        if (!this.owner.activity.validateMaxAmount()) {
            return false;
        }
        Cursor cursor = null;
        this.owner.activity.alertDialog.cancel();
        int checkedRadioButtonId = this.owner.activity.typeGroup.getCheckedRadioButtonId();
        View findViewById = this.owner.activity.typeGroup.findViewById(checkedRadioButtonId);
        RadioButton radioButton = (RadioButton) this.view.findViewById(checkedRadioButtonId);
        // Type is the 1-based position of the checked radio button, so checking the second button
        // gives "2".
        int indexOfChild = this.owner.activity.typeGroup.indexOfChild(findViewById) + 1;
        this.owner.activity.type = String.valueOf(indexOfChild);
        if (this.owner.activity.type.isEmpty()) {
            this.owner.activity.type = "1";
            this.owner.activity.typeName = "Prepaid";
        }
        this.owner.activity.typeName = (String) radioButton.getText();
        this.owner.activity.number = this.owner.activity.numberInput.getText().toString();
        this.owner.activity.amount = this.owner.activity.amountInput.getText().toString();
        if (this.owner.activity.serviceId == 8) {
            Cursor prefixCursor = this.owner.activity.helper.queryPrefixes(String.valueOf(this.owner.activity.serviceId), this.owner.activity.type);
            if (prefixCursor.getCount() > 0) {
                this.owner.activity.pendingAmounts.clear();
                while (prefixCursor.moveToNext()) {
                    String string = prefixCursor.getString(0);
                    this.owner.activity.pendingAmounts.add(string);
                }
                // amountLabels here holds the prefix strings from the first column of the prefix
                // query, not amounts.
                this.owner.activity.amountLabels = (String[]) this.owner.activity.pendingAmounts.toArray(new String[this.owner.activity.pendingAmounts.size()]);
                int length = this.owner.activity.number.length();
                String prefix = this.owner.activity.number;
                boolean found = false;
                this.owner.activity.tag = null;
                // Shorten the number one digit at a time until it matches a known prefix; with no
                // match tag stays null, which no rate row has.
                for (int i2 = 0; i2 < length && !found; i2++) {
                    // The full number itself is never compared; with stored prefix "017" and
                    // number "01712", the loop tries "0171" and then matches "017", so tag becomes
                    // "017".
                    prefix = prefix.substring(0, prefix.length() - 1);
                    int i3 = 0;
                    while (true) {
                        if (i3 >= this.owner.activity.amountLabels.length) {
                            break;
                        } else if (this.owner.activity.amountLabels[i3].equals(prefix)) {
                            found = true;
                            this.owner.activity.tag = prefix;
                            break;
                        } else {
                            i3++;
                        }
                    }
                }
                // Only runs when at least one prefix exists; with no prefixes the cursor stays
                // null and the not-available toast is shown.
                cursor = this.owner.activity.helper.queryRate(String.valueOf(this.owner.activity.serviceId), this.owner.activity.type, this.owner.activity.tag);
            }
            prefixCursor.close();
        } else {
            cursor = this.owner.activity.helper.queryRateByPrefixes(String.valueOf(this.owner.activity.serviceId), this.owner.activity.type, this.owner.activity.operatorCode, this.owner.activity.productId);
        }
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                double rate = cursor.getDouble(0);
                double commission = cursor.getDouble(1);
                double charge = cursor.getDouble(2);
                cursor.getInt(3);
                // Cost is the amount times rate, less commission percent, plus charge percent. For
                // amount 100, rate 1.0, commission 2 and charge 1: d4 = 100, cost = 100 - 2 + 1 =
                // 99. Each row overwrites cost, so the last row wins.
                double parseInt = (double) Integer.parseInt(this.owner.activity.amount);
                Double.isNaN(parseInt);
                double d4 = parseInt * rate;
                this.owner.activity.cost = (d4 - ((commission * d4) / 100.0d)) + ((charge * d4) / 100.0d);
            }
            this.owner.activity.showConfirmDialog();
        } else {
            Toast.makeText(this.owner.activity.getApplicationContext(), "Rate Not Available.", Toast.LENGTH_SHORT).show();
        }
        if (cursor != null) {
            cursor.close();
        }
        // Returning true marks the Done action as consumed once the checks pass.
        return true;
    }
}
