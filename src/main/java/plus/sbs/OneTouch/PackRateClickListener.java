package plus.sbs.OneTouch;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

/**
 * Handles the Ok button of the pack number dialog, the same way PackRateEditorListener handles the
 * Done key: checks the number, matches its prefix against the stored prefixes, prices the pack and
 * opens the confirm dialog.
 */
class PackRateClickListener implements View.OnClickListener {
    final PackItemClickListener itemClickListener;

    PackRateClickListener(PackItemClickListener packItemClickListener) {
        itemClickListener = packItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (!itemClickListener.activity.validateNumber()) {
            return;
        }
        itemClickListener.activity.alertDialog.cancel();
        itemClickListener.activity.number = itemClickListener.activity.numberEditText.getText().toString();

        Cursor packNames = itemClickListener.activity.dbHelper.queryPrefixes("" + itemClickListener.activity.serviceId, itemClickListener.activity.packTypeCode);
        if (packNames.getCount() > 0) {
            while (packNames.moveToNext()) {
                itemClickListener.activity.extraLabels.add(packNames.getString(0));
            }
            itemClickListener.activity.packNames = (String[]) itemClickListener.activity.extraLabels.toArray(new String[itemClickListener.activity.extraLabels.size()]);
            int len = itemClickListener.activity.number.length();
            String number = itemClickListener.activity.number;
            boolean found = false;
            // Shorten the number one character at a time until it matches a known prefix
            for (int i = 0; i < len && !found; i++) {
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
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    double costRate = cursor.getDouble(0);
                    double cdiscountRate = cursor.getDouble(1);
                    double vatRate = cursor.getDouble(2);

                    int customerRate = Integer.parseInt(itemClickListener.activity.amount);
                    itemClickListener.activity.costAmount = (((double) customerRate) * costRate) - ((((double) customerRate) * costRate) * cdiscountRate) / 100.0d;
                    itemClickListener.activity.costAmount += (((double) customerRate) * costRate * vatRate) / 100.0d;
                }
                itemClickListener.activity.showConfirmDialog();
            } else {
                Toast.makeText(itemClickListener.activity.getApplicationContext(), "Rate Not Available.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(itemClickListener.activity.getApplicationContext(), "Prefix Not Available.", Toast.LENGTH_SHORT).show();
        }
    }
}
