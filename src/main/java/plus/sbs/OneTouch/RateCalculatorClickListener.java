package plus.sbs.OneTouch;

import android.database.Cursor;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

class RateCalculatorClickListener implements View.OnClickListener{
    View view;
    OperatorItemClickListener panel;
    RateCalculatorClickListener(OperatorItemClickListener panel, View view){
        this.panel = panel;
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        // Stops at the first failed check; the dialog is cancelled only once all four pass.
        if (!panel.activity.validateNumber()) {
            return;
        }

        if (!panel.activity.validateAmount()) {
            return;
        }

        if (!panel.activity.validateMinAmount()) {
            return;
        }

        if (!panel.activity.validateMaxAmount()) {
            return;
        }

        panel.activity.alertDialog.cancel();
        int selectedId = panel.activity.typeGroup.getCheckedRadioButtonId();
        View rd = panel.activity.typeGroup.findViewById(selectedId);
        RadioButton radioButton = view.findViewById(selectedId);
        // Type is the checked button's 1-based position in the group, e.g. the second button gives
        // "2".
        int idx = panel.activity.typeGroup.indexOfChild(rd) + 1;
        panel.activity.type = String.valueOf(idx);
        if (panel.activity.type.isEmpty()) {
            panel.activity.type = "1";
            panel.activity.typeName = "Prepaid";

        }
        String typeName = (String) radioButton.getText();
        panel.activity.typeName = typeName;
        panel.activity.number = panel.activity.numberInput.getText().toString();
        panel.activity.amount = panel.activity.amountInput.getText().toString();

        // For service 8 with an empty first lookup, c stays that empty cursor and the user sees
        // "Rate Not Available.".
        Cursor c = null;
            if (panel.activity.serviceId == 8) {
                c = panel.activity.helper.queryPrefixes(String.valueOf(panel.activity.serviceId), panel.activity.type);
                if (c.getCount() > 0) {
                    panel.activity.pendingAmounts.clear();
                    while (c.moveToNext()) {
                        String code = c.getString(0);
                        // pendingAmounts is cleared first, so it holds only this type's codes.
                        panel.activity.pendingAmounts.add(code);
                    }
                    panel.activity.amountLabels = panel.activity.pendingAmounts.toArray(new String[panel.activity.pendingAmounts.size()]);
                    int length = panel.activity.number.length();
                    int count = 0;
                    String n = panel.activity.number;
                    boolean flag = false;
                    panel.activity.tag = null;

                    // Strip trailing digits until the remaining number matches a known prefix
                    while (count < length) {
                        if (flag) {
                            break;
                        }

                        // Drops a digit before the first comparison, so the full number is never
                        // compared: "12345" tries "1234", "123", "12", "1", "". With no match, tag
                        // stays null, which no rate row has.
                        n = n.substring(0, n.length() - 1);

                        for (int i = 0; i < panel.activity.amountLabels.length; i++) {
                            if (panel.activity.amountLabels[i].equals(n)) {
                                flag = true;
                                panel.activity.tag = n;
                                break;
                            }

                        }

                        count += 1;
                    }
                    c.close();
                    c = panel.activity.helper.queryRate(String.valueOf(panel.activity.serviceId), panel.activity.type, panel.activity.tag);
                }
            } else {
                c = panel.activity.helper.queryRateByPrefixes(String.valueOf(panel.activity.serviceId), panel.activity.type, panel.activity.operatorCode, panel.activity.productId);
            }


        if (c.getCount() > 0) {
            double discRate = 0.0;
            double comRate = 0.0;
            double chrRate = 0.0;
            double charge = 0.0;

            double operatorRate;
            double operatorCommission;
            double operatorCharge = 0.0;


            // Each pass overwrites charge, so only the last row counts. Amount 100, rate 1.0,
            // commission 2, charge 1: 100 - 2 + 1 = 99.0.
            while (c.moveToNext()) {
                operatorRate = c.getDouble(0);
                operatorCommission = c.getDouble(1);
                operatorCharge = c.getDouble(2);
                c.getInt(3);
                // A non-integer amount throws NumberFormatException out of onClick.
                int cost = Integer.parseInt(panel.activity.amount);
                discRate = operatorRate;
                comRate = operatorCommission;
                chrRate = operatorCharge;
                charge = (cost * discRate);
                charge = (charge - ((charge * comRate) / 100)) + (charge * chrRate) / 100;
            }

            panel.activity.cost = charge;
            panel.activity.showConfirmDialog();
        } else {
            Toast.makeText(panel.activity.getApplicationContext(),
                    "Rate Not Available.",
                    Toast.LENGTH_SHORT).show();
        }
        c.close();
    }
}
