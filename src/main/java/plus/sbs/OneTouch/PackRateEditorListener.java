/*
 * Handles the Done key on the number field of the pack purchase dialog. After the number
 * validates, it reads the known prefixes for the activity's service and pack type from the
 * database and finds the longest one matching a shortened form of the number. It then reads that
 * prefix's rates, sets costAmount from the entered amount, and opens the confirm dialog. The
 * activity's number, packNames, extraLabels, amountText and costAmount are all written here and
 * read later by the confirm step.
 */
package plus.sbs.OneTouch;

import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;
import android.view.inputmethod.EditorInfo;

class PackRateEditorListener implements TextView.OnEditorActionListener {
    final PackItemClickListener itemClickListener;

    PackRateEditorListener(PackItemClickListener packItemClickListener) {
        itemClickListener = packItemClickListener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            // Returning false for other actions lets the system handle them as usual.
            return false;
        }

        if (itemClickListener.activity.validateNumber()) {
            itemClickListener.activity.alertDialog.cancel();
            // number is stored before the lookup so the confirm dialog can show it.
            itemClickListener.activity.number = itemClickListener.activity.numberEditText.getText().toString();

            // extraLabels is cleared, then each match is appended to it, and packNames is rebuilt
            // from the list.
            Cursor packNames = itemClickListener.activity.dbHelper.queryPrefixes("" + itemClickListener.activity.serviceId, itemClickListener.activity.packTypeCode);
            if (packNames.getCount() > 0) {
                itemClickListener.activity.extraLabels.clear();
                while (packNames.moveToNext()) {
                    itemClickListener.activity.extraLabels.add(packNames.getString(0));
                }
                itemClickListener.activity.packNames = (String[]) itemClickListener.activity.extraLabels.toArray(new String[itemClickListener.activity.extraLabels.size()]);
                int len = itemClickListener.activity.number.length();
                String number = itemClickListener.activity.number;
                boolean found = false;
                itemClickListener.activity.amountText = null;
                // Shorten the number one character at a time until it matches a known prefix; with
                // no match amountText stays null, which no rate row has.
                for (int i = 0; i < len && !found; i++) {
                    // The first pass already drops the last character, so the whole number is
                    // never compared; for example "01712345" is tried as "0171234", then "017123",
                    // and so on down to one character, stopping at the first equal prefix.
                    number = number.substring(0, number.length() - 1);
                    for (int j = 0; j < itemClickListener.activity.packNames.length; j++) {
                        if (itemClickListener.activity.packNames[j].equals(number)) {
                            itemClickListener.activity.amountText = number;
                            found = true;
                            break;
                        }
                    }
                }
                Cursor cursor = itemClickListener.activity.dbHelper.queryRate("" + itemClickListener.activity.serviceId, itemClickListener.activity.packTypeCode, itemClickListener.activity.amountText);
                // The rate query is run even with no prefix match, and an empty result gives the
                // "Rate Not Available." toast.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        double costRate = cursor.getDouble(0);
                        double cdiscountRate = cursor.getDouble(1);
                        double vatRate = cursor.getDouble(2);
                        int stockLimit = cursor.getInt(3);

                        // amount must hold an integer string.
                        int customerRate = Integer.parseInt(itemClickListener.activity.amount);
                        // cost = amount × costRate, minus the discount percent of that, plus the
                        // VAT percent of it; for example amount 100, costRate 1.0, discount 2, VAT
                        // 5 gives 100 − 2 + 5 = 103.
                        itemClickListener.activity.costAmount = (((double) customerRate) * costRate) - ((((double) customerRate) * costRate) * cdiscountRate) / 100.0d;
                        // With more than one rate row each row overwrites costAmount, so the last
                        // row's rates are used.
                        itemClickListener.activity.costAmount += (((double) customerRate) * costRate * vatRate) / 100.0d;
                    }
                    itemClickListener.activity.showConfirmDialog();
                } else {
                    Toast.makeText(itemClickListener.activity.getApplicationContext(), "Rate Not Available.", Toast.LENGTH_SHORT).show();
                }
                cursor.close();
            } else {
                Toast.makeText(itemClickListener.activity.getApplicationContext(), "Prefix Not Available.", Toast.LENGTH_SHORT).show();
            }
            packNames.close();
            // Returning true marks the Done action as handled.
            return true;
        }
        return false;
    }
}
