/*
 * Save button handler for the rate dialog. It runs the activity's rate, commission and charge
 * checks in that order and stops at the first that fails. It then copies the three inputs and the
 * selected type into the activity, closes the dialog and submits the update.
 */
package plus.sbs.OneTouch;

import android.view.View;

class SaveRateClickListener implements View.OnClickListener {
    final RateItemClickListener parent;
    final String selectedType;

    SaveRateClickListener(RateItemClickListener parent, String selectedType) {
        this.parent = parent;
        this.selectedType = selectedType;
    }

    @Override
    public void onClick(View v) {
        if (!parent.owner.activity.validateRate()) {
            return;
        }

        if (!parent.owner.activity.validateCommission()) {
            return;
        }

        if (!parent.owner.activity.validateCharge()) {
            return;
        }

        parent.owner.activity.rateId = selectedType;
        parent.owner.activity.rateValue = parent.owner.activity.rateInput.getText().toString();
        parent.owner.activity.commissionValue = parent.owner.activity.commissionInput.getText().toString();
        parent.owner.activity.chargeValue = parent.owner.activity.chargeInput.getText().toString();
        // The checkbox is stored as an int, 1 when checked and 0 otherwise.
        if (parent.owner.activity.enabledCheck.isChecked()) {
            parent.owner.activity.enabled = 1;
        } else {
            parent.owner.activity.enabled = 0;
        }


        parent.owner.activity.dialog.cancel();
        parent.owner.activity.submitRateUpdate();
    }
}
