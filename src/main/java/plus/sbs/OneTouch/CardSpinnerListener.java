/*
 * Reacts to a spinner choice by storing the chosen optionNames entry as the owner's operatorId,
 * then asks the owner to load card amounts if its isOnline flag is set.
 */
package plus.sbs.OneTouch;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class CardSpinnerListener implements AdapterView.OnItemSelectedListener {
    final NewRequestCardActivity owner;

    CardSpinnerListener(NewRequestCardActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An entry that parses to zero or less is ignored, so choosing "0" does nothing; a
        // non-numeric entry makes parseInt throw.
        if (Integer.parseInt(owner.optionNames[position]) > 0) {
            owner.operatorId = owner.optionNames[position];

            // Uses the stored isOnline flag rather than checking the network again.
            if (owner.isOnline) {
                owner.fetchCardAmounts();
            } else {
                Toast.makeText(owner.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
