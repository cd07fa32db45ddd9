/*
 * Handles the keyboard's done action for the host activity's number dialog. It runs four
 * validations, closes the dialog and records the chosen type, number and amount on the host's
 * activity. It then finds a rate row in the local database and computes cost before opening the
 * confirm dialog. Service 8 picks its rate from the longest known prefix of the number; other
 * services look it up by operator code and product id. If no rate row is found, a toast is shown
 * instead of the confirm dialog.
 */
package plus.sbs.OneTouch;

import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.view.inputmethod.EditorInfo;

class InterFlEditorActionListener implements TextView.OnEditorActionListener
{
    final NewRequestInterFlResponseListener host;
    final View view;

    InterFlEditorActionListener(NewRequestInterFlResponseListener paramNewRequestInterFlResponseListener, View paramView)
    {
        this.host = paramNewRequestInterFlResponseListener;
        this.view = paramView;
    }

    @Override
    public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
    {
        // Any other IME action returns false, so the system's default handling still applies.
        if (paramInt == EditorInfo.IME_ACTION_DONE)
        {
            // The checks run in order: number, amount, minimum, then maximum. The first failure
            // returns false and leaves the dialog open with nothing recorded.
            if (!this.host.activity.validateNumber()) {
                return false;
            }
            if (!this.host.activity.validateAmount()) {
                return false;
            }
            if (!this.host.activity.validateMinAmount()) {
                return false;
            }
            if (!this.host.activity.validateMaxAmount()) {
                return false;
            }
            Cursor localCursor = null;
            // The dialog is closed only after every check has passed.
            this.host.activity.alertDialog.cancel();
            int checkedId = this.host.activity.typeGroup.getCheckedRadioButtonId();
            View checkedView = this.host.activity.typeGroup.findViewById(checkedId);
            // The button is found in the view given at construction; its label becomes typeName
            // below.
            RadioButton checkedButton = (RadioButton) this.view.findViewById(checkedId);
            // indexOfChild is zero-based, so adding 1 makes the first radio button type "1", the
            // second "2", and so on.
            int typeIndex = this.host.activity.typeGroup.indexOfChild(checkedView) + 1;
            this.host.activity.type = String.valueOf(typeIndex);
            if (this.host.activity.type.isEmpty())
            {
                this.host.activity.type = "1";
                this.host.activity.typeName = "Prepaid";
            }
            this.host.activity.typeName = ((String) checkedButton.getText());
            this.host.activity.number = this.host.activity.numberInput.getText().toString();
            this.host.activity.amount = this.host.activity.amountInput.getText().toString();
            // Service 8 is priced by number prefix. Every other service is priced by operator code
            // and product id.
            if (this.host.activity.serviceId == 8)
            {
                Cursor prefixCursor = this.host.activity.helper.queryPrefixes(String.valueOf(this.host.activity.serviceId), this.host.activity.type);
                if (prefixCursor.getCount() > 0)
                {
                    // Cleared first so that prefixes from an earlier press do not pile up in the
                    // label array.
                    this.host.activity.pendingAmounts.clear();
                    while (prefixCursor.moveToNext())
                    {
                        String str = prefixCursor.getString(0);
                        this.host.activity.pendingAmounts.add(str);
                    }
                    this.host.activity.amountLabels = this.host.activity.pendingAmounts.toArray(new String[this.host.activity.pendingAmounts.size()]);
                    int length = this.host.activity.number.length();
                    String prefix = this.host.activity.number;
                    boolean found = false;
                    // Reset before the search so that a prefix matched on an earlier press cannot
                    // carry over into this rate lookup.
                    this.host.activity.tag = null;
                    // drop trailing digits until what is left matches a known prefix
                    for (int i = 0; i < length && !found; i++)
                    {
                        // For example, 01712345 is tried as 0171234, then 017123, and so on. If
                        // nothing matches, tag stays null, which no rate row has.
                        prefix = prefix.substring(0, prefix.length() - 1);
                        for (int j = 0; j < this.host.activity.amountLabels.length; j++)
                        {
                            if (this.host.activity.amountLabels[j].equals(prefix))
                            {
                                this.host.activity.tag = prefix;
                                found = true;
                                break;
                            }
                        }
                    }
                    // Runs even when no prefix matched, in which case the null tag is passed to
                    // the query.
                    localCursor = this.host.activity.helper.queryRate(String.valueOf(this.host.activity.serviceId), this.host.activity.type, this.host.activity.tag);
                }
                prefixCursor.close();
            }
            else
            {
                localCursor = this.host.activity.helper.queryRateByPrefixes(String.valueOf(this.host.activity.serviceId), this.host.activity.type, this.host.activity.operatorCode, this.host.activity.productId);
            }
            // localCursor is still null when service 8 had no prefix rows. That case and an empty
            // rate result both end in the "Rate Not Available." toast.
            if (localCursor != null && localCursor.getCount() > 0)
            {
                // Each row overwrites cost, so when several rows come back, the last one decides.
                while (localCursor.moveToNext())
                {
                    double rate = localCursor.getDouble(0);
                    double commission = localCursor.getDouble(1);
                    double charge = localCursor.getDouble(2);
                    localCursor.getInt(3);
                    double total = Integer.parseInt(this.host.activity.amount) * rate;
                    // Cost is amount times rate, minus commission percent and plus charge percent of that
                    // product. For example, amount 100, rate 1.2, commission 2 and charge 1 give 120 − 2.4 +
                    // 1.2 = 118.8.
                    this.host.activity.cost = total - commission * total / 100.0D + charge * total / 100.0D;
                }
                this.host.activity.showConfirmDialog();
            }
            else
            {
                Toast.makeText(this.host.activity.getApplicationContext(), "Rate Not Available.", Toast.LENGTH_SHORT).show();
            }
            // The null check covers the service 8 path where no rate query was made.
            if (localCursor != null)
            {
                localCursor.close();
            }
            // True marks the done action as handled once the rate path has run, whether or not a
            // rate was found.
            return true;
        }
        return false;
    }
}
