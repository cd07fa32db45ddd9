/*
 * Opens PaymentReqActivity for a tapped account row, passing the user key and the four values at
 * that row's index in the activity's parallel arrays, which AccountInfoResponseListener fills from
 * the server reply.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;

class AccountInfoItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final AccountInfoActivity activity;
    AccountInfoItemClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {

        // The position indexes all four arrays, so they must already hold the current list; the
        // extras are taken in this order: accountNames to KEY_accId, accountNumbers to
        // KEY_accName, accountTitles to KEY_accNumber, accountSubtitles to KEY_bankName.
        String accId = activity.accountNames[position];
        String accName = activity.accountNumbers[position];
        String accNumber = activity.accountTitles[position];
        String bankName  = activity.accountSubtitles[position];

        Intent intent = new Intent(activity, PaymentReqActivity.class);
        intent.putExtra("KEY_userKey", activity.userKey);
        intent.putExtra("KEY_accId", accId);
        intent.putExtra("KEY_accName", accName);
        intent.putExtra("KEY_accNumber", accNumber);
        intent.putExtra("KEY_bankName", bankName);

        activity.startActivity(intent);
    }
}
