/*
 * Item-click handler for a grid: it maps the tapped position to one of six history activities and
 * starts it with the user key in KEY_userKey.
 */
package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * History grid of ReportMenu: opens the history screen for the tapped position, in the order of
 * ReportMenu's history titles ("History","SMS","Prepaid","BillPay","Receive","Payment"), but only
 * while online; otherwise it just shows a toast.
 */
class HistoryMenuClickListener implements AdapterView.OnItemClickListener {
    final ReportMenu reportMenu;
    final String userKey;

    HistoryMenuClickListener(ReportMenu reportMenu, String userKey) {
        this.reportMenu = reportMenu;
        this.userKey = userKey;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // loggedIn is the only condition checked here; when it is false no screen is started.
        if (!reportMenu.loggedIn) {
            Toast.makeText(reportMenu.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent;
        // Positions 0 to 3 open their screens with only the user key; positions 4 and 5 also carry
        // a payment type.
        if (position == 0) {
            intent = new Intent(reportMenu.activity, HistoryFlexiActivity.class);
        } else if (position == 1) {
            intent = new Intent(reportMenu.activity, HistorySMSActivity.class);
        } else if (position == 2) {
            intent = new Intent(reportMenu.activity, HistoryCardActivity.class);
        } else if (position == 3) {
            intent = new Intent(reportMenu.activity, HistoryBillActivity.class);
        } else if (position == 4) {
            intent = new Intent(reportMenu.activity, HistoryReceiveActivity.class);
            // "0" is the all-types list, as the screen's own reload button uses.
            intent.putExtra("KEY_payment_type", "0");
        } else if (position == 5) {
            intent = new Intent(reportMenu.activity, HistoryPaymentActivity.class);
            intent.putExtra("KEY_payment_type", "0");
        } else {
            // Any position outside 0 to 5 returns without starting anything, so a longer grid
            // needs a new branch here.
            return;
        }
        // Added after the branch so every screen opened receives the same key given to the
        // constructor.
        intent.putExtra("KEY_userKey", userKey);
        reportMenu.activity.startActivity(intent);
    }
}
