/*
 * Click handler that reopens HistoryPaymentActivity for the same user key with payment type "0"
 * and finishes the current instance, so the history reloads without adding a second screen.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class HistoryPaymentAllListener
    implements View.OnClickListener
{

    final HistoryPaymentActivity activity;

    HistoryPaymentAllListener(HistoryPaymentActivity historypaymentactivity)
    {
        activity = historypaymentactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, HistoryPaymentActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_payment_type", "0");
        activity.startActivity(intent);
        activity.finish();
    }
}
