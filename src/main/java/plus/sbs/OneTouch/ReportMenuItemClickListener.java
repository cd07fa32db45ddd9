package plus.sbs.OneTouch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Report grid of ReportMenu: positions 0 to 6 open the report screens in the order of ReportMenu's
 * report titles; position 7 ("Reseller Report", levels above 1 only) asks for the reseller list.
 * Nothing opens while offline; a toast is shown instead.
 */
class ReportMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ReportMenu reportMenu;
    final String userKey;

    ReportMenuItemClickListener(ReportMenu reportMenu, String userKey) {
        this.reportMenu = reportMenu;
        this.userKey = userKey;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!reportMenu.loggedIn) {
            Toast.makeText(reportMenu.activity.getApplicationContext(), "No Internet Connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent;
        if (position == 0) {
            intent = new Intent(reportMenu.activity, ReportDailyActivity.class);
        } else if (position == 1) {
            intent = new Intent(reportMenu.activity, ReportThirtyDayActivity.class);
        } else if (position == 2) {
            intent = new Intent(reportMenu.activity, ReportThisMonthActivity.class);
        } else if (position == 3) {
            intent = new Intent(reportMenu.activity, ReportLastMonthActivity.class);
        } else if (position == 4) {
            intent = new Intent(reportMenu.activity, ReportThreeMonthActivity.class);
        } else if (position == 5) {
            intent = new Intent(reportMenu.activity, ReportTotalActivity.class);
        } else if (position == 6) {
            intent = new Intent(reportMenu.activity, ReportBankPaymentActivity.class);
        } else {
            reportMenu.fetchReport();
            return;
        }
        intent.putExtra("KEY_userKey", userKey);
        reportMenu.activity.startActivity(intent);
    }
}
