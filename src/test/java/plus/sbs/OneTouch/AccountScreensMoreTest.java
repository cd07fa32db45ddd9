/*
 * Robolectric tests that drive the app's account screens against the server object that AppHarness
 * provides. Each test opens a screen, usually from a SecondActivity menu item via
 * AccountScreensTest.open or logIn, and acts on real views. It waits with waitFor or waitForToast
 * for the asynchronous replies and follows each newly started activity with next. Finally it
 * checks both the UI and what the server recorded in its named lists. The helpers below read text,
 * tap list rows, count list entries and find a service's index.
 */
package plus.sbs.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The payment request, access logs, code, registration, rates, service bar and TestActivity jobs. */
public class AccountScreensMoreTest extends AppHarness {

    /**
     * Delegates to AccountScreensTest so both test classes read activity text the same way.
     */
    private static String text(Activity activity, int id) {
        return AccountScreensTest.text(activity, id);
    }

    /**
     * Overload for views such as list rows and dialog content, which are not activities.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a list row with a finger, down then up over its middle, as the row click listeners expect. */
    private static void tap(RecyclerView list, int position) {
        // Scrolling first lets the row get a view holder; the wait covers the layout pass that
        // follows.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The coordinates are the row's centre in the list's own coordinates, since getLeft and
        // getTop are relative to the parent list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event, well inside the default long-press
        // timeout, so it counts as a plain tap.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The number of entries of one of the stand-in's lists. */
    private static int size(String list) {
        try {
            // Checked exceptions are rethrown as AssertionError, so callers, including the waitFor
            // conditions, need not handle them.
            return server.list(list).length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String cell(TableLayout table, int row, int column) {
        // Row and column are child indexes of the TableLayout and its TableRow; every cell is
        // assumed to be a TextView.
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void aPaymentRequestToACompanyAccountIsRecorded() throws Exception {
        AccountInfoActivity accounts = AccountScreensTest.open(R.id.action_pay_req, AccountInfoActivity.class);
        RecyclerView list = accounts.findViewById(R.id.recycler_view_acc);
        // The list is filled asynchronously, so the test waits until it has one row per company
        // account.
        waitFor("the accounts", () -> list.getAdapter().getItemCount() == size("companyAccounts"));
        // Row 1 is the second company account, matched below with index 1 of companyAccounts.
        tap(list, 1);
        PaymentReqActivity request = next(accounts, PaymentReqActivity.class);
        JSONObject bank = server.list("companyAccounts").getJSONObject(1);
        assertEquals(bank.getString("acc_number"), text(request, R.id.tv_acc_number));
        assertEquals(bank.getString("bank_name"), text(request, R.id.tv_bank_name));
        AccountScreensTest.type(request, R.id.et_amount, "1500");
        AccountScreensTest.type(request, R.id.et_details, "Deposit slip 42");
        request.findViewById(R.id.btn_submit).performClick();
        // The toast and the move back to SecondActivity confirm the submit; the server's first
        // bankPayments entry must then hold the chosen bank's short_name, the typed amount and
        // details, and status 0.
        waitForToast("Payment request sent.");
        next(request, SecondActivity.class);
        JSONObject payment = server.list("bankPayments").getJSONObject(0);
        assertEquals(bank.getString("short_name"), payment.getString("short_name"));
        assertEquals("1500", payment.getString("amount"));
        assertEquals("Deposit slip 42", payment.getString("details"));
        assertEquals(0, payment.getInt("status"));
    }

    @Test
    public void theAccessLogsListTheAccountsActionsNewestFirstWithTheirDetails() throws Exception {
        SecondActivity dashboard = logIn();
        // Getting a code first makes sure the newest access log is a "Code" entry.
        shadowOf(dashboard).clickMenuItem(R.id.action_code);
        next(dashboard, GetCodeActivity.class);
        waitFor("the code", () -> size("codes") == 1);
        shadowOf(dashboard).clickMenuItem(R.id.action_logs);
        AccessLogsActivity logs = next(dashboard, AccessLogsActivity.class);
        RecyclerView list = logs.findViewById(R.id.recycler_view_logs);
        int count = size("accessLogs");
        waitFor("the logs", () -> list.getAdapter().getItemCount() == count);
        list.scrollToPosition(0);
        waitFor("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 holds the newest action, the code request.
        assertEquals("Code", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_event));

        list.scrollToPosition(count - 1);
        waitFor("the last row", () -> list.findViewHolderForAdapterPosition(count - 1) != null);
        list.findViewHolderForAdapterPosition(count - 1).itemView.performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // The last row is the oldest entry, which is index 0 in the server's accessLogs list, so
        // the list is shown in reverse of the server's order.
        JSONObject oldest = server.list("accessLogs").getJSONObject(0);
        View content = details.getWindow().getDecorView();
        assertEquals(oldest.getString("ip"), text(content, R.id.tv_ip_address));
        assertEquals(oldest.getString("date"), text(content, R.id.tv_logs_time));
        assertEquals(oldest.getString("log"), text(content, R.id.tv_activity));
        details.findViewById(R.id.btn_logs_close).performClick();
        assertFalse(details.isShowing());
    }

    @Test
    public void theCodeIsShownCopiedAndReloaded() throws Exception {
        GetCodeActivity screen = AccountScreensTest.open(R.id.action_code, GetCodeActivity.class);
        waitFor("the code", () -> screen.findViewById(R.id.my_ll).getVisibility() == View.VISIBLE);
        String code = server.list("codes").getJSONObject(0).getString("code");
        assertEquals(code, text(screen, R.id.tv_code));
        ((ViewGroup) screen.findViewById(R.id.my_ll)).getChildAt(2).performClick();
        assertEquals("Code Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.findViewById(R.id.btn_reload).performClick();
        // Reload restarts GetCodeActivity, and the new instance asks for a second code; its text
        // is awaited because it arrives after the reply.
        GetCodeActivity again = next(screen, GetCodeActivity.class);
        waitFor("a new code", () -> size("codes") == 2);
        String second = server.list("codes").getJSONObject(1).getString("code");
        waitFor("the new code shown", () -> second.equals(text(again, R.id.tv_code)));
    }

    @Test
    public void aRegistrationFromTheLoginScreenIsStoredAndAnswered() throws Exception {
        MainActivity main = next(launch(FakeActivity.class, null), MainActivity.class);
        main.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(main, RegisterActivity.class);
        AccountScreensTest.type(register, R.id.input_name, "New Shop");
        AccountScreensTest.type(register, R.id.input_email, "newshop");
        AccountScreensTest.type(register, R.id.input_phone, "01911222333");
        AccountScreensTest.type(register, R.id.input_address, "12 Market Road");
        // The number of server calls before submitting, used to show that the invalid email is
        // refused without a request.
        int calls = server.log.size();
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Enter Valid Email", ((TextView) register.findViewById(R.id.input_email)).getError().toString());
        // "newshop" fails validation, so the field shows an error and the server log size is
        // unchanged.
        assertEquals(calls, server.log.size());

        AccountScreensTest.type(register, R.id.input_email, "newshop@example.com");
        register.findViewById(R.id.btn_register).performClick();
        // The thank-you toast is built from the typed name and phone; the form then returns to
        // FakeActivity, and the applicant is stored with the full email and address.
        waitForToast("Thank you, New Shop. We will call you on 01911222333.");
        next(register, FakeActivity.class);
        JSONObject applicant = server.list("applicants").getJSONObject(0);
        assertEquals("newshop@example.com", applicant.getString("email"));
        assertEquals("12 Market Road", applicant.getString("address"));
    }

    @Test
    public void theRateTableShowsTheLoginRatesAndASyncBringsNewOnes() throws Exception {
        RateActivity rates = AccountScreensTest.open(R.id.action_rate, RateActivity.class);
        TableLayout table = rates.findViewById(R.id.table_ac_data);
        // One header row plus one row per rate.
        int rows = 1 + size("rates");
        waitFor("the table", () -> table.getChildCount() == rows);
        JSONObject first = server.list("rates").getJSONObject(0);
        // Column 0 begins with the title of the rate's service, column 1 is the prefix and column
        // 3 is the commision value, spelled as the server's key.
        assertTrue(cell(table, 1, 0).startsWith(service(first.getString("service_id")).getString("title")));
        assertEquals(first.getString("prefix"), cell(table, 1, 1));
        assertEquals(first.getString("commision"), cell(table, 1, 3));

        // The server's rate is changed before syncing; the sync ends at FakeActivity, so the test
        // logs in again and reopens the table, which must then show the new commision.
        first.put("commision", "3.75");
        shadowOf(rates).clickMenuItem(R.id.action_sync);
        waitForToast("Successfully Sync Your Rate. ");
        SecondActivity dashboard = logIn(next(rates, FakeActivity.class));
        shadowOf(dashboard).clickMenuItem(R.id.action_rate);
        RateActivity synced = next(dashboard, RateActivity.class);
        TableLayout newTable = synced.findViewById(R.id.table_ac_data);
        waitFor("the new table", () -> newTable.getChildCount() == rows);
        assertEquals("3.75", cell(newTable, 1, 3));
    }

    @Test
    public void theServiceBarOpensTheServicesScreensAndRefusesADisabledOne() throws Exception {
        ProfileActivity screen = AccountScreensTest.open(R.id.action_profile, ProfileActivity.class);
        RecyclerView bar = screen.findViewById(R.id.recycler_view);
        // Service type "1" is the SMS tile, which opens NewRequestSmsActivity with service id 1,
        // its title and the screen's userKey.
        tap(bar, position("1"));
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewRequestSmsActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals(1, sms.getIntExtra("KEY_serviceId", 0));
        assertEquals(service("1").getString("title"), sms.getStringExtra("KEY_serviceName"));
        assertEquals(screen.userKey, sms.getStringExtra("KEY_userKey"));

        JSONObject country = null;
        JSONObject disabled = null;
        JSONArray services = server.list("services");
        for (int i = 0; i < services.length(); i++) {
            JSONObject service = services.getJSONObject(i);
            // The loop keeps the last service whose country code is neither 0 nor 50, and the last
            // disabled service, for the taps below.
            if (!"0".equals(service.getString("cnt_code")) && !"50".equals(service.getString("cnt_code"))) country = service;
            if ("0".equals(service.getString("enable"))) disabled = service;
        }
        tap(bar, position(country.getString("type")));
        Intent countryIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewRequestInterFlActivity2.class.getName(), countryIntent.getComponent().getClassName());
        // The country code arrives as a String extra.
        assertEquals(country.getString("cnt_code"), countryIntent.getStringExtra("KEY_countryId"));

        tap(bar, position(disabled.getString("type")));
        assertEquals(disabled.getString("title") + " is disabled.", ShadowToast.getTextOfLatestToast());
        // A disabled tile only shows the toast, and no activity is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The stand-in's service of the given type. */
    private static JSONObject service(String type) throws Exception {
        // Looks the service up at the same index the bar uses, so the title matches the tile.
        return server.list("services").getJSONObject(position(type));
    }

    /**
     * Where the service of the given type is, in the stand-in's list and so in the service bar; of several of one type
     * (Global and Flexiload are both 8), the last, whose title the app's look-ups by type keep.
     */
    private static int position(String type) throws Exception {
        JSONArray services = server.list("services");
        // Searching backward returns the last match; for example, with two services of type "8",
        // the later index wins.
        for (int i = services.length() - 1; i >= 0; i--) {
            if (type.equals(services.getJSONObject(i).getString("type"))) return i;
        }
        throw new AssertionError("no service of type " + type);
    }

    @Test
    public void testActivityShowsTheTextItIsGiven() {
        // The screen shows whatever the TestText extra holds.
        Intent intent = new Intent().putExtra("TestText", "Hello from the test");
        TestActivity screen = launch(TestActivity.class, intent);
        assertEquals("Hello from the test", text(screen, R.id.test));
    }
}
