package plus.sbs.OneTouch;

import android.view.View;
import android.widget.AdapterView;

class CardAmountSelectListener implements AdapterView.OnItemSelectedListener {
    final NewRequestCardActivity owner;

    CardAmountSelectListener(NewRequestCardActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes cardAmounts directly, so that array must match the spinner items one to
        // one.
        owner.amount = owner.cardAmounts[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
