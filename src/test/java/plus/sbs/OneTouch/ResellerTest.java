/*
 * Exercises the sub-reseller screens end to end against the test server: the paged list, details,
 * adding, editing, rates, payments and their histories. Each test logs in and opens a dashboard
 * item through fromDashboard, then waits for the first page. It drives a row's action menu with
 * action and follows the next started screen with next. Checks read both the screen and the
 * server's stored lists, through reseller and server.account, so they show a change was sent as
 * well as shown. The list is newest first, so shop125 in row 0 is the reseller every action works
 * on.
 */
package plus.sbs.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sub-reseller jobs, from the dashboard's "Add Reseller" and "Resellers" items and the list's rows. */
public class ResellerTest extends AppHarness {

    /** Logs in through the login form and picks the dashboard's grid item (0 "Add Reseller", 2 "Resellers"). */
    private static <T extends Activity> T fromDashboard(int item, Class<T> type) {
        SecondActivity dashboard = logIn();
        ((GridView) dashboard.findViewById(R.id.gridView1)).performItemClick(null, item, item);
        return next(dashboard, type);
    }

    private static ResellersActivity firstPage(ResellersActivity list) {
        // 20 is the first page's size; tapping a row before it settles could hit a list that is
        // still filling.
        waitFor("the first page", () -> rows(list).getAdapter().getItemCount() == 20);
        return list;
    }

    private static RecyclerView rows(ResellersActivity list) {
        return (RecyclerView) list.findViewById(R.id.recycler_view__resellers);
    }

    private static View row(RecyclerView rows, int position) {
        // RecyclerView binds only rows near the visible area, and binding happens on a later
        // layout, so it scrolls first and then waits for the holder.
        rows.scrollToPosition(position);
        waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    /** Taps the list's first row, the newest sub-reseller shop125, and picks one of its actions. */
    private static void action(ResellersActivity list, int item) {
        // Menu item indexes the tests use: 0 payment, 1 payment history, 2 edit, 3 rates, 4
        // details.
        row(rows(list), 0).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("User: shop125", shadowOf(menu).getTitle().toString());
        shadowOf(menu).clickOnItem(item);
    }

    /** Clicks the button that shows the given text (the screens' buttons that call a method from their layout). */
    private static boolean click(View view, String label) {
        // Depth first through the view tree; a matching button whose performClick returns false
        // lets the search go on, and false comes back when nothing matches.
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i), label)) return true;
        }
        return false;
    }

    private static JSONObject reseller(String name) throws Exception {
        JSONArray resellers = server.list("resellers");
        // Reads the server's stored list, so it sees what the app sent rather than what it shows.
        for (int i = 0; i < resellers.length(); i++) if (resellers.getJSONObject(i).getString("username").equals(name)) return resellers.getJSONObject(i);
        throw new AssertionError("no reseller " + name);
    }

    private static String cell(TableLayout table, int row, int column) {
        // Row 0 is the header, so table row n shows the stored rate at index n - 1.
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void theListShowsTheNewestFirstAndTheNextPageOnScrolling() {
        RecyclerView rows = rows(firstPage(fromDashboard(2, ResellersActivity.class)));
        View first = row(rows, 0);
        assertEquals("shop125", text(first, R.id.tv_user));
        assertEquals("350.0", text(first, R.id.tv_rsbalance));
        // " Not Added " with its spaces is the email text of a reseller without one.
        assertEquals(" Not Added ", text(row(rows, 1), R.id.tv_email));
        // The same background the edit test gets after unchecking active.
        assertEquals(Color.parseColor("#F7DCDC"), ((ColorDrawable) row(rows, 18).findViewById(R.id.ll_rs).getBackground()).getColor());
        // Bringing the page's last row into view triggers the request for more.
        row(rows, 19);
        waitFor("the next page", () -> rows.getAdapter().getItemCount() == 25);
        // The follow-up asks for KEY_LIMIT=40, twice the page size, and the list then ends at 25
        // rows with shop101 last.
        assertTrue(server.log.get(server.log.size() - 1).matches("rsList .*KEY_LIMIT=40.*"));
        assertEquals("shop101", text(row(rows, 24), R.id.tv_user));
    }

    @Test
    public void aRowShowsTheResellersDetails() {
        action(firstPage(fromDashboard(2, ResellersActivity.class)), 4);
        // The details dialog fills from a server reply, so the test waits for a view from its
        // layout first.
        waitFor("the details", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_full_name) != null);
        Dialog details = ShadowDialog.getLatestDialog();
        // Dialog views are found through its window's decor view; they are not in the activity's
        // view tree.
        assertEquals("shop125 (1)", text(details.getWindow().getDecorView(), R.id.tv_username));
        assertEquals("Shop 125", text(details.getWindow().getDecorView(), R.id.tv_full_name));
        assertEquals("Active", text(details.getWindow().getDecorView(), R.id.tv_ststus));
        assertEquals("2024-04-24", text(details.getWindow().getDecorView(), R.id.tv_pass_ex));
    }

    @Test
    public void anAddedResellerGetsItsStartBalanceAndShowsFirstInTheList() throws Exception {
        ResellerAddActivity add = fromDashboard(0, ResellerAddActivity.class);
        // minPinLength is set by a server reply; Add is pressed only once it is 4, so the PIN
        // check uses the loaded value.
        waitFor("the PIN length", () -> add.minPinLength == 4);
        View form = add.getWindow().getDecorView();
        type(form, R.id.input_user, "newshop");
        type(form, R.id.input_pass, "secret1");
        type(form, R.id.input_pin, "4321");
        type(form, R.id.input_balance, "500");
        click(form, "Add");
        ResellersActivity list = next(add, ResellersActivity.class);
        assertEquals("Reseller newshop added.", ShadowToast.getTextOfLatestToast());
        View first = row(rows(firstPage(list)), 0);
        assertEquals("newshop", text(first, R.id.tv_user));
        assertEquals("500.0", text(first, R.id.tv_rsbalance));
        // The start balance leaves the account: 5000 - 500 = 4500.
        assertEquals(4500.0, server.account().getDouble("balance"), 0);
        int enabled = 0;
        // The new reseller's per must equal the sum of the types of all enabled services.
        for (int i = 0; i < server.list("services").length(); i++) {
            JSONObject service = server.list("services").getJSONObject(i);
            if (service.getInt("enable") > 0) enabled += service.getInt("type");
        }
        assertEquals(enabled, reseller("newshop").getInt("per"));
        assertEquals("4321", reseller("newshop").getString("pin"));
    }

    @Test
    public void aTooShortUserNameIsRefusedOnTheScreen() {
        ResellerAddActivity add = fromDashboard(0, ResellerAddActivity.class);
        waitFor("the PIN length", () -> add.minPinLength == 4);
        View form = add.getWindow().getDecorView();
        // Three characters fails the five-character minimum; the error shows on the layout and no
        // call is logged.
        type(form, R.id.input_user, "abc");
        type(form, R.id.input_pass, "secret1");
        type(form, R.id.input_pin, "4321");
        type(form, R.id.input_balance, "500");
        int calls = server.log.size();
        click(form, "Add");
        assertEquals("Minimum Length 5 character.", ((TextInputLayout) add.findViewById(R.id.input_layout_user)).getError().toString());
        assertEquals(calls, server.log.size());
    }

    @Test
    public void anEditIsSavedAndTheListOpensInAFreshTask() throws Exception {
        ResellersActivity list = firstPage(fromDashboard(2, ResellersActivity.class));
        action(list, 2);
        ResellerEditActivity edit = next(list, ResellerEditActivity.class);
        // The form fills asynchronously, so the test waits for the loaded name before replacing
        // it.
        waitFor("the form", () -> "Shop 125".equals(edit.fullNameInput.getText().toString()));
        edit.fullNameInput.setText("Shop One Two Five");
        ((CheckBox) edit.findViewById(R.id.checkBox_active)).setChecked(false);
        click(edit.getWindow().getDecorView(), "Update");
        waitFor("the list", () -> shadowOf(edit).peekNextStartedActivity() != null);
        // peekNextStartedActivity leaves the intent for next to take.
        assertTrue((shadowOf(edit).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ResellersActivity again = next(edit, ResellersActivity.class);
        assertEquals("Reseller shop125 updated.", ShadowToast.getTextOfLatestToast());
        View first = row(rows(firstPage(again)), 0);
        assertEquals(Color.parseColor("#F7DCDC"), ((ColorDrawable) first.findViewById(R.id.ll_rs).getBackground()).getColor());
        assertEquals("Shop One Two Five", reseller("shop125").getString("fullname"));
        // Unchecking active stores status 0, and the row's background turns #F7DCDC.
        assertEquals(0, reseller("shop125").getInt("status"));
    }

    @Test
    public void ratesAreShownChangedAndSynced() throws Exception {
        ResellersActivity list = firstPage(fromDashboard(2, ResellersActivity.class));
        action(list, 3);
        ResellerRateEditActivity rates = next(list, ResellerRateEditActivity.class);
        TableLayout table = (TableLayout) rates.findViewById(R.id.table_rs_rate);
        // Four children: a header and three rates.
        waitFor("the rates", () -> table.getChildCount() == 4);
        assertEquals("Global prepaid", cell(table, 1, 0));
        // Table row 2 is the second rate, Grameenphone, stored at index 1.
        table.getChildAt(2).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.input_commission)).setText("3.5");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving restarts the rate screen, so the new commission is read from the new screen, in
        // column 3.
        ResellerRateEditActivity changed = next(rates, ResellerRateEditActivity.class);
        assertEquals("Rate Grameenphone updated.", ShadowToast.getTextOfLatestToast());
        TableLayout changedTable = (TableLayout) changed.findViewById(R.id.table_rs_rate);
        waitFor("the changed rates", () -> changedTable.getChildCount() == 4);
        assertEquals("3.5", cell(changedTable, 2, 3));
        assertEquals("3.5", reseller("shop125").getJSONArray("rates").getJSONObject(1).getString("commision"));

        // Sync gives the reseller the account's own rates, so the table grows to one row per
        // account rate plus the header.
        shadowOf(changed).clickMenuItem(R.id.action_sync);
        ResellerRateEditActivity synced = next(changed, ResellerRateEditActivity.class);
        assertEquals("Successfully Sync Rate - shop125", ShadowToast.getTextOfLatestToast());
        TableLayout syncedTable = (TableLayout) synced.findViewById(R.id.table_rs_rate);
        int own = server.list("rates").length();
        waitFor("the account's rates", () -> syncedTable.getChildCount() == own + 1);
        assertEquals(server.list("rates").getJSONObject(0).getString("prefix"), cell(syncedTable, 1, 1));
        assertEquals(own, reseller("shop125").getJSONArray("rates").length());
    }

    @Test
    public void aPaymentMovesTheBalanceAndShowsInBothHistories() throws Exception {
        ResellersActivity list = firstPage(fromDashboard(2, ResellersActivity.class));
        action(list, 0);
        // The amount and note dialog leads to a PIN confirm dialog; each is read through its
        // window.
        View amount = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(amount, R.id.et_amount, "200");
        type(amount, R.id.et_des, "Cash deposit");
        amount.findViewById(R.id.btn_sumbit).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Payment", text(confirm, R.id.text_payment_type));
        type(confirm, R.id.et_confirm_pin, "1234");
        confirm.findViewById(R.id.btn_payment_confirm).performClick();
        ResellersActivity after = next(list, ResellersActivity.class);
        assertEquals("Paid 200.0 to shop125.", ShadowToast.getTextOfLatestToast());
        // 350 + 200 = 550 for the reseller, and 5000 - 200 = 4800 left on the account.
        assertEquals("550.0", text(row(rows(firstPage(after)), 0), R.id.tv_rsbalance));
        assertEquals(4800.0, server.account().getDouble("balance"), 0);
        // The newest stored payment is the one just made.
        JSONObject payment = server.list("payments").getJSONObject(server.list("payments").length() - 1);
        assertEquals("shop125", payment.getString("rsusername"));
        assertEquals("transfer", payment.getString("type"));

        action(after, 1);
        ResellerPaymentHistoryActivity history = next(after, ResellerPaymentHistoryActivity.class);
        RecyclerView payments = (RecyclerView) history.findViewById(R.id.recycler_view_reseller_payment);
        waitFor("the payment", () -> payments.getAdapter().getItemCount() == 1);
        View paid = row(payments, 0);
        assertEquals("200.0", text(paid, R.id.tv_pay_amount));
        assertEquals("550.0", text(paid, R.id.tv_pay_balance));
        assertEquals("Cash deposit", text(paid, R.id.tv_pay_note));

        ((GridView) history.findViewById(R.id.gridView_history)).performItemClick(null, 5, 5);
        HistoryPaymentActivity own = next(history, HistoryPaymentActivity.class);
        RecyclerView ownRows = (RecyclerView) own.findViewById(R.id.recycler_view_payment_history);
        waitFor("the account's payments", () -> ownRows.getAdapter().getItemCount() > 0);
        assertEquals("shop125", text(row(ownRows, 0), R.id.tv_added_to));
        assertEquals("200.0", text(row(ownRows, 0), R.id.tv_pay_amount));

        // Asks for returns, sent as P_TYPE=2; shop125 has none, so the list stays empty once the
        // progress dialog closes.
        history.findViewById(R.id.fab_returned).performClick();
        ResellerPaymentHistoryActivity returns = next(history, ResellerPaymentHistoryActivity.class);
        waitFor("the returns", () -> server.log.get(server.log.size() - 1).contains("P_TYPE=2"));
        waitFor("the empty list", () -> !returns.progressDialog.isShowing());
        assertEquals(0, ((RecyclerView) returns.findViewById(R.id.recycler_view_reseller_payment)).getAdapter().getItemCount());
    }

    @Test
    public void anEditScreenOpenedOfflineAsksForAPermissionAndSendsNothing() {
        ResellersActivity list = firstPage(fromDashboard(2, ResellersActivity.class));
        // With no network the edit form never fills, so Update stops at the permission check
        // before any call.
        network(false);
        action(list, 2);
        ResellerEditActivity edit = next(list, ResellerEditActivity.class);
        int calls = server.log.size();
        click(edit.getWindow().getDecorView(), "Update");
        assertEquals("Please Select Permission. ", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.log.size());
    }

    @Test
    public void refreshingAResellersPaymentHistoryKeepsOneRequestQueue() {
        ResellersActivity list = firstPage(fromDashboard(2, ResellersActivity.class));
        action(list, 1);
        ResellerPaymentHistoryActivity history = next(list, ResellerPaymentHistoryActivity.class);
        // Waiting for the first history call and its progress dialog keeps that load out of the
        // counts.
        waitFor("the first page", () -> server.log.get(server.log.size() - 1).startsWith("rsPayHistory") && !history.progressDialog.isShowing());
        long threads = volleyThreads();
        int calls = server.log.size();
        for (int i = 0; i < 3; i++) history.onRefresh();
        waitFor("the refreshes", () -> server.log.size() == calls + 3);
        // Three refreshes make three calls yet start no new Volley threads, so a single request
        // queue is reused.
        assertEquals(threads, volleyThreads());
    }
}
