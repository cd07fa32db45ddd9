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
        // position indexes cardOptions directly, the amount labels the spinner was built from.
        owner.amount = owner.cardOptions[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
