/*
 * Click handler that reopens HistoryPaymentActivity for the same user key with payment type "3"
 * and finishes the current instance; the all-payments handler differs only in sending "0".
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class HistoryPaymentCardListener
    implements View.OnClickListener
{

    final HistoryPaymentActivity activity;

    HistoryPaymentCardListener(HistoryPaymentActivity historypaymentactivity)
    {
        activity = historypaymentactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, HistoryPaymentActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_payment_type", "3");
        activity.startActivity(intent);
        activity.finish();
    }
}
