/*
 * Navigation click that returns to SecondActivity with the user key, clearing the whole task so
 * that SecondActivity becomes its only screen and back does not lead here.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class PinNavigationClickListener implements View.OnClickListener {
    final PinActivity activity;

    PinNavigationClickListener(PinActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent(this.activity, SecondActivity.class);
        intent.putExtra("KEY_userKey", this.activity.userKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
    }
}
