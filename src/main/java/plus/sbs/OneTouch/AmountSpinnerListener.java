/*
 * Copies the provider entries at the chosen spinner position from the bill-pay activity's parallel
 * arrays into its provider fields, so the current choice lives on the activity itself.
 */
package plus.sbs.OneTouch;

import android.view.View;
import android.widget.AdapterView;

class AmountSpinnerListener implements AdapterView.OnItemSelectedListener {
    final NewRequestBillPayActivity activity;

    AmountSpinnerListener(NewRequestBillPayActivity newRequestBillPayActivity) {
        this.activity = newRequestBillPayActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Both arrays are indexed by the spinner position, so each must have at least as many
        // entries as the spinner has items or this throws ArrayIndexOutOfBoundsException.
        this.activity.providerId = this.activity.providerNames[position];
        this.activity.providerName = this.activity.providerIds[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
