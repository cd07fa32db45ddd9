/*
 * Drives the dashboard's Reports tab and each report screen against the test server, whose
 * requests, SMS, money received and sub-resellers seedReports replaces before every test. Each
 * test logs in, taps a grid position and takes the started screen with next. It then waits for the
 * asynchronous reply before reading the views. Every expected figure follows from the seeded rows
 * plus the account balance of 5000 that the dashboard shows. Changing a seeded amount, day or
 * status therefore means recomputing totals in several tests. rows and assertTotals read the table
 * and total views that the report screens share.
 */
package plus.sbs.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The report jobs: the Reports tab, and the daily, period, total, bank and sub-reseller reports. */
public class ReportTest extends AppHarness {
    /**
     * Fixed for the test instance, so the seeded days and the expected periods are all computed
     * from the same day.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * The first day of the previous month: this month's first day, minus one month, so a mid-March
     * today gives the first of February. It falls in last month and in the three-month report, but
     * not in this month's report.
     */
    private final LocalDate firstOfLastMonth = today.withDayOfMonth(1).minusMonths(1);

    /**
     * Requests and money received on days whose periods are known: today, the first of last month, half a year ago;
     * one failed request, and one of the sub-reseller shopB, which the own reports leave out.
     */
    @Before
    public void seedReports() throws Exception {
        // Service types are looked up by title in the services AppHarness seeds, so the request
        // rows always carry whatever types those services have.
        int flexiload = service("Flexiload"), bKash = service("bKash");
        // Only status 4 requests of the account count: the status 2 request of 50 and shopB's 200
        // never appear in the own reports, while the request with no sender does.
        server.state.put("requests", new JSONArray()
                .put(request(today, flexiload, 100, 97, 4, "demo"))
                .put(request(today, flexiload, 50, 48, 2, "demo"))
                .put(request(firstOfLastMonth, bKash, 1000, 1015, 4, null))
                .put(request(today, flexiload, 200, 195, 4, "shopB")));
        // The single SMS, costing 10, is six months old, so only the all-time total report picks
        // it up, as its SMS row.
        server.state.put("sms", new JSONArray().put(new JSONObject().put("sender", "demo").put("cost", 10).put("status", 4)
                .put("time", today.minusMonths(6) + " 10:00:00")));
        // Emptied so cards and bills add nothing to any cost total.
        server.state.put("cards", new JSONArray());
        server.state.put("bills", new JSONArray());
        // Transfers count as received and the return as returned: 2000 this month, 3000 and 500
        // last month, and 15000 received with 500 returned over all time.
        server.state.put("received", new JSONArray()
                .put(payment(today, "transfer", 2000, null))
                .put(payment(firstOfLastMonth, "transfer", 3000, null))
                .put(payment(firstOfLastMonth, "return", 500, null))
                .put(payment(today.minusMonths(6), "transfer", 10000, null)));
        // shopB's balance of 120 is the balance its reseller report adds to its cost.
        server.state.put("resellers", new JSONArray()
                .put(new JSONObject().put("id", 1).put("username", "shopA").put("balance", 10.0))
                .put(new JSONObject().put("id", 2).put("username", "shopB").put("balance", 120.0)));
        // shopB's transfer of 500 and return of 100 become its report's received and returned;
        // shopA's 900 never shows in shopB's report.
        server.state.put("payments", new JSONArray()
                .put(payment(today, "transfer", 500, "shopB"))
                .put(payment(firstOfLastMonth, "return", 100, "shopB"))
                .put(payment(today, "transfer", 900, "shopA")));
    }

    /** The type of the seeded service with the title. */
    private static int service(String title) throws Exception {
        // The loop has no upper bound; a title that is absent makes getJSONObject throw a
        // JSONException once the index passes the end.
        JSONArray services = server.list("services");
        for (int i = 0; ; i++) {
            if (services.getJSONObject(i).getString("title").equals(title)) return services.getJSONObject(i).getInt("type");
        }
    }

    /**
     * putOpt leaves sender out when it is null; such a request still counts in the account's own
     * reports, as the last-month bKash one shows.
     */
    private static JSONObject request(LocalDate day, int service, int amount, int cost, int status, String sender) throws Exception {
        return new JSONObject().put("number", "01711000001").put("service_id", service).put("amount", amount)
                .put("cost", cost).put("status", status).put("time", day + " 10:00:00").putOpt("sender", sender);
    }

    private static JSONObject payment(LocalDate day, String type, int amount, String to) throws Exception {
        // A null to leaves rsusername out, as for every row of the received list; times are 09:00
        // on the given day.
        return new JSONObject().put("type", type).put("amount", amount).put("time", day + " 09:00:00").putOpt("rsusername", to);
    }

    /** Taps an item of the screen's report grid (its Reports tab). */
    private static void tapReport(Activity screen, int position) {
        // Positions used by the tests: 0 daily, 1 thirty days, 2 this month, 3 last month, 4 three
        // months, 5 total, 6 bank, 7 reseller report.
        GridView grid = (GridView) screen.findViewById(R.id.gridView_report);
        grid.performItemClick(null, position, position);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The table's rows after its header, each as "name amount cost". */
    private static List<String> rows(Activity screen, int tableId) {
        TableLayout table = (TableLayout) screen.findViewById(tableId);
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the header row; an empty name cell still gets its joining space, so
        // such a row begins with a space.
        for (int i = 1; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText() + " "
                    + ((TextView) row.getChildAt(2)).getText());
        }
        return rows;
    }

    /** Waits for the totals, then checks them: cost, balance, cost + balance, received, returned, received - returned. */
    private static void assertTotals(Activity screen, String... totals) {
        // The six views fill asynchronously; the test waits on the last one, the net received
        // balance, and then reads the rest as already set.
        waitFor("totals", () -> text(screen, R.id.tv_balance).equals(totals[5]));
        // Index for index, this matches the order of the totals arguments.
        int[] ids = {R.id.tv_totalCost, R.id.tv_cBalance, R.id.tv_total, R.id.tv_totalReceive, R.id.tv_totalReturn, R.id.tv_balance};
        for (int i = 0; i < ids.length; i++) assertEquals(totals[i], text(screen, ids[i]));
    }

    @Test
    public void reportsTabOpensHistoryAndReportsAndShowsResellerReportAboveLevelOne() throws Exception {
        SecondActivity dashboard = logIn();
        GridView reports = (GridView) dashboard.findViewById(R.id.gridView_report);
        GridView history = (GridView) dashboard.findViewById(R.id.gridView_history);
        // The default account gets 8 report items and 6 history items; with type 1 below, each
        // grid has one fewer.
        assertEquals(8, reports.getAdapter().getCount());
        assertEquals(6, history.getAdapter().getCount());
        // getView builds the cell straight from the adapter, so no layout pass is needed to read
        // its label.
        View cell = reports.getAdapter().getView(7, null, reports);
        assertEquals("Reseller Report", ((TextView) cell.findViewById(R.id.text1)).getText().toString());

        history.performItemClick(null, 0, 0);
        // getNextStartedActivity takes the intent off the queue, so the later check sees only the
        // total report's start.
        Intent flexi = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(HistoryFlexiActivity.class.getName(), flexi.getComponent().getClassName());
        // The user key is handed on from the dashboard's own intent unchanged.
        assertEquals(dashboard.getIntent().getStringExtra("KEY_userKey"), flexi.getStringExtra("KEY_userKey"));
        tapReport(dashboard, 5);
        assertEquals(ReportTotalActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // Changing the server account's type before a second logIn changes which items the new
        // dashboard builds.
        server.account().put("type", 1);
        SecondActivity levelOne = logIn();
        assertEquals(7, ((GridView) levelOne.findViewById(R.id.gridView_report)).getAdapter().getCount());
        assertEquals(5, ((GridView) levelOne.findViewById(R.id.gridView_history)).getAdapter().getCount());
    }

    @Test
    public void dailyReportShowsTodayThenThePickedDate() {
        SecondActivity dashboard = logIn();
        tapReport(dashboard, 0);
        ReportDailyActivity daily = next(dashboard, ReportDailyActivity.class);
        waitFor("today's report", () -> text(daily, R.id.tv_profit).equals("3.0"));
        assertEquals("Daily Report: " + today, text(daily, R.id.tv_header));
        assertEquals(Arrays.asList("Flexiload 100.0 97.0"), rows(daily, R.id.table_daily_report));
        assertEquals("100.0", text(daily, R.id.tv_total_amount));
        assertEquals("97.0", text(daily, R.id.tv_total_cost));

        EditText date = (EditText) daily.findViewById(R.id.et_date);
        // Clearing focus first makes requestFocus an actual focus gain, which is what opens the
        // date picker.
        date.clearFocus();
        date.requestFocus();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so one is taken off the LocalDate month value.
        picker.updateDate(firstOfLastMonth.getYear(), firstOfLastMonth.getMonthValue() - 1, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued callback that writes the picked date into the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(firstOfLastMonth.toString(), date.getText().toString());
        // The layout handler is called directly with a null view; it starts a fresh daily report
        // for the date in the field.
        daily.generateDailyReport(null);
        ReportDailyActivity picked = next(daily, ReportDailyActivity.class);
        // Profit is amount minus cost: 1000 - 1015 = -15.0, against 100 - 97 = 3.0 for today.
        waitFor("the picked day's report", () -> text(picked, R.id.tv_profit).equals("-15.0"));
        assertEquals(Arrays.asList("bKash 1000.0 1015.0"), rows(picked, R.id.table_daily_report));
        // The last server call carries the picked day as KEY_DATE.
        assertTrue(server.log.get(server.log.size() - 1).contains("KEY_DATE=" + firstOfLastMonth));
    }

    @Test
    public void periodReportsShowTheirServicesAndTotals() {
        SecondActivity dashboard = logIn();
        tapReport(dashboard, 2);
        ReportThisMonthActivity thisMonth = next(dashboard, ReportThisMonthActivity.class);
        // Cost 97 plus balance 5000 is 5097, and this month's only receipt is the 2000 transfer;
        // period reports print whole numbers, unlike the daily and total reports.
        assertTotals(thisMonth, "97", "5000", "5097", "2000", "0", "2000");
        assertEquals(Arrays.asList("Flexiload 100 97"), rows(thisMonth, R.id.table_total_report));
        assertEquals("Reseller: demo(2)", text(thisMonth, R.id.tv_rsName));

        tapReport(dashboard, 3);
        ReportLastMonthActivity lastMonth = next(dashboard, ReportLastMonthActivity.class);
        // 1015 + 5000 = 6015, and 3000 received less the 500 return leaves 2500.
        assertTotals(lastMonth, "1015", "5000", "6015", "3000", "500", "2500");
        assertEquals(Arrays.asList("bKash 1000 1015"), rows(lastMonth, R.id.table_total_report));

        tapReport(dashboard, 4);
        ReportThreeMonthActivity threeMonths = next(dashboard, ReportThreeMonthActivity.class);
        // Covers today and last month but not half a year ago: cost 97 + 1015 = 1112, received
        // 2000 + 3000 = 5000.
        assertTotals(threeMonths, "1112", "5000", "6112", "5000", "500", "4500");
        assertEquals(Arrays.asList("Flexiload 100 97", "bKash 1000 1015"), rows(threeMonths, R.id.table_total_report));

        tapReport(dashboard, 1);
        ReportThirtyDayActivity thirtyDays = next(dashboard, ReportThirtyDayActivity.class);
        // Only on the first days of March is the first of last month within the last 30 days.
        if (firstOfLastMonth.isAfter(today.minusDays(30))) {
            assertTotals(thirtyDays, "1112", "5000", "6112", "5000", "500", "4500");
        } else {
            assertTotals(thirtyDays, "97", "5000", "5097", "2000", "0", "2000");
            assertEquals(Arrays.asList("Flexiload 100 97"), rows(thirtyDays, R.id.table_total_report));
        }
    }

    @Test
    public void totalReportShowsAllTimeAndTheUnaccountedBalance() {
        SecondActivity dashboard = logIn();
        tapReport(dashboard, 5);
        ReportTotalActivity total = next(dashboard, ReportTotalActivity.class);
        // All time adds the six-month-old items: cost 97 + 1015 + 10 for the SMS = 1122, received
        // 2000 + 3000 + 10000 = 15000.
        assertTotals(total, "1122.0", "5000.0", "6122.0", "15000.0", "500.0", "14500.0");
        assertEquals(Arrays.asList("SMS 10.0 10.0", "Flexiload 100.0 97.0", "bKash 1000.0 1015.0"), rows(total, R.id.table_total_report));
        // Net received less cost plus balance: 14500 - 6122 = 8378.
        assertEquals("8378.0", text(total, R.id.tv_balance_summery));
    }

    @Test
    public void bankReportListsPaymentsAndShowsOnesDetails() throws Exception {
        SecondActivity dashboard = logIn();
        tapReport(dashboard, 6);
        ReportBankPaymentActivity bank = next(dashboard, ReportBankPaymentActivity.class);
        RecyclerView list = (RecyclerView) bank.findViewById(R.id.recycler_view_bank_pay);
        // These three payments come from the server's default data, not from seedReports.
        waitFor("payments", () -> list.getAdapter().getItemCount() == 3);
        // Robolectric runs no layout by itself; without this measure and layout the RecyclerView
        // has no child views to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Child index matches adapter position because the list is unscrolled from the top.
        View second = list.getChildAt(1);
        assertEquals("IBBL", ((TextView) second.findViewById(R.id.tv_short_name)).getText().toString());
        assertEquals("15000", ((TextView) second.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("2026-11-28 16:40:00", ((TextView) second.findViewById(R.id.tv_submit_date)).getText().toString());
        assertEquals("Complete", ((TextView) second.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("Cancel", ((TextView) list.getChildAt(2).findViewById(R.id.tv_status)).getText().toString());

        // A down and up pair, 50 ms apart at one point inside the second row, is dispatched
        // through the list as a tap on that row.
        long now = SystemClock.uptimeMillis();
        float x = second.getLeft() + 5, y = second.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Bank Payment Details", ((TextView) details.findViewById(R.id.tv_service)).getText().toString());
        assertEquals("15", ((TextView) details.findViewById(R.id.tv_charge)).getText().toString());
        assertEquals("Online transfer ref TRX99120", ((TextView) details.findViewById(R.id.tv_details)).getText().toString());
        assertEquals("2026-11-28 17:05:00", ((TextView) details.findViewById(R.id.tv_update)).getText().toString());
        details.findViewById(R.id.btn_close).performClick();
        assertTrue(!details.isShowing());
    }

    @Test
    public void resellerReportPicksASubResellerAndShowsTheirTotals() {
        ReportResellerActivity report = shopBReport();
        // shopB's own figures: cost 195 plus its balance 120 is 315, and 500 received less 100
        // returned is 400; the summary is 400 - 315 = 85.
        assertTotals(report, "195", "120", "315", "500", "100", "400");
        assertEquals(Arrays.asList("Flexiload 200 195"), rows(report, R.id.table_total_report));
        assertEquals("85", text(report, R.id.tv_balance_summery));
    }

    @Test
    public void aResellerReportRowOfAServiceTheAppDoesNotKnowShowsNoName() throws Exception {
        // Type 999 matches no seeded service, so the new row gets an empty name.
        server.list("requests").put(request(today, 999, 30, 29, 4, "shopB"));
        ReportResellerActivity report = shopBReport();
        waitFor("the rows", () -> rows(report, R.id.table_total_report).size() == 2);
        // The empty name leaves only the joining space before " 30 29".
        assertEquals(Arrays.asList("Flexiload 200 195", " 30 29"), rows(report, R.id.table_total_report));
    }

    /** Picks the sub-reseller shopB in the reseller report's list and opens the report. */
    private ReportResellerActivity shopBReport() {
        SecondActivity dashboard = logIn();
        tapReport(dashboard, 7);
        // The dialog's spinner is filled after the reseller list loads, so the test waits for the
        // dialog and for its spinner.
        waitFor("the reseller list", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.spinnerRsList) != null);
        Dialog pick = ShadowDialog.getLatestDialog();
        Spinner spinner = (Spinner) pick.findViewById(R.id.spinnerRsList);
        // The two seeded resellers in order, shopA then shopB, so position 1 is shopB.
        assertEquals(2, spinner.getCount());
        spinner.setSelection(1);
        pick.findViewById(R.id.btn_sumbit).performClick();
        ReportResellerActivity report = next(dashboard, ReportResellerActivity.class);
        assertEquals("Reseller: shopB(1)", text(report, R.id.tv_rsName));
        return report;
    }

    @Test
    public void offlineReportSendsNothing() {
        SecondActivity dashboard = logIn();
        String userKey = dashboard.getIntent().getStringExtra("KEY_userKey");
        // Waiting for the dashboard's balance lets its own calls finish before the log size is
        // taken, so those calls are never counted against the report.
        waitFor("the dashboard", () -> text(dashboard, R.id.user_balance).contains("5000"));
        int calls = server.log.size();
        // With no network the total report must show a toast and make no call.
        network(false);
        launch(ReportTotalActivity.class, new Intent(dashboard, ReportTotalActivity.class).putExtra("KEY_userKey", userKey));
        assertEquals("No Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.log.size());
    }
}
