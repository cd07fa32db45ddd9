/*
 * Cancels SecondActivity's pinRemainderDialog and opens PinActivity with the user key;
 * SecondActivity is not finished, so Back from PinActivity returns to it.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

 class PinRedirectClickListener implements android.view.View.OnClickListener {

    final SecondActivity secondActivity;

     PinRedirectClickListener(SecondActivity secondActivity) {

        this.secondActivity = secondActivity;
    }

    @Override
    public void onClick(View v) {

        secondActivity.pinRemainderDialog.cancel();

        Intent pinActivity = new Intent(secondActivity, PinActivity.class);
        pinActivity.putExtra("KEY_userKey", secondActivity.userKey);

        secondActivity.startActivity(pinActivity);
    }
}
