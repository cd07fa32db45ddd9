/*
 * Robolectric tests of the recharge history screen reached from the dashboard's history grid: its
 * paging, refresh, number and date filters, and the details dialog. Each test opens the screen
 * with openHistory, waits with waitForRows or steady until the list settles, then checks rows and
 * dialogs against server.list("requests"), read from the newest with newest. steady needs the
 * condition to hold over many polls while server.log does not grow, so a screen that fetches its
 * next page by itself is not caught halfway. The helpers are static so NewRequestTest can reuse
 * waitForRows and details.
 */
package plus.sbs.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The recharge history jobs (list, paging, refresh, filters, details), opened from the dashboard's history grid. */
public class HistoryTest extends AppHarness {

    /** Logs in through the form and taps the history grid item at the position. */
    static <T extends Activity> T openHistory(int position, Class<T> type) {
        // logIn gives the dashboard after the form login; the grid click is then fired directly,
        // with no view and the position as both position and id.
        SecondActivity dashboard = logIn();
        GridView grid = (GridView) dashboard.findViewById(R.id.gridView_history);
        grid.performItemClick(null, position, position);
        // next is handed the dashboard and the expected screen class and returns that screen for
        // the caller to drive.
        return next(dashboard, type);
    }

    /** The text of a view of the list's row, or null while the row is not laid out. */
    static String row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is off screen or not yet
        // bound, which is why callers poll this until it is non-null.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the condition holds and goes on holding, with no new call to the stand-in, for about half a second:
     * the screens ask for the next page by themselves when their list is short.
     */
    static void steady(String what, BooleanSupplier condition) {
        // seen[0] counts quiet polls in a row and seen[1] holds the log size at the previous poll;
        // an array lets the lambda change them. Starting at -1 means the first poll never counts.
        int[] seen = {0, -1};
        waitFor(what, () -> {
            // A poll counts only if the condition holds and no call was logged since the previous
            // poll; a false condition or a new call resets the count. With log sizes 5, 5, 6, the
            // poll that sees 6 starts again at 0.
            seen[0] = condition.getAsBoolean() && seen[1] == server.log.size() ? seen[0] + 1 : 0;
            seen[1] = server.log.size();
            // Twelve quiet polls in a row end the wait.
            return seen[0] >= 12;
        });
    }

    /** Waits until the list holds the given number of rows and its first row shows the text. */
    static void waitForRows(RecyclerView list, int count, int id, String first) {
        // The first row's text is checked as well as the count, so a list still showing 20 old
        // rows before a refresh lands does not pass.
        steady(count + " rows", () -> list.getAdapter().getItemCount() == count && first.equals(row(list, 0, id)));
    }

    /** The seeded entry of the list, counted from the newest. */
    static JSONObject newest(String list, int n) throws Exception {
        // Entries are appended, so the newest is the last: with 40 entries, n = 0 reads index 39
        // and n = 3 reads index 36; n at or past the length throws JSONException.
        JSONArray all = server.list(list);
        return all.getJSONObject(all.length() - 1 - n);
    }

    /** Waits for the details dialog that has the view, tapping the row first. */
    static Dialog details(RecyclerView list, int position, int id) {
        // The row must already be laid out, or the null holder throws; callers scroll and wait for
        // the row first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Requiring the view id keeps an earlier dialog, still recorded as the latest, from
        // passing.
        waitFor("details", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The details' sender line: the account, or the account then its sub-reseller who sent the entry. */
    static String line(JSONObject entry) throws Exception {
        String sender = entry.getString("sender");
        // Sender "demo" gives "demo"; any other sender, such as "r2", gives "demo > r2".
        return sender.equals("demo") ? sender : "demo > " + sender;
    }

    /** The entries of the list whose field holds the text, newest first. */
    static java.util.List<JSONObject> having(String list, String field, String text) throws Exception {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        // Index 0 is the newest, so the list comes out newest first; contains makes it a substring
        // match.
        for (int i = 0; i < server.list(list).length(); i++) {
            if (newest(list, i).getString(field).contains(text)) found.add(newest(list, i));
        }
        return found;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rechargeHistoryPagesAndRefreshes() throws Exception {
        // Position 0 of the history grid opens the flexiload history.
        HistoryFlexiActivity history = openHistory(0, HistoryFlexiActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view_history);
        waitForRows(list, 20, R.id.tv_number, newest("requests", 0).getString("receiver"));
        // The newest entry's row shows the status PENDING.
        assertEquals("PENDING", row(list, 0, R.id.tv_status));

        // Two pages stop at 40 rows or at the number of entries, whichever is smaller: 55 entries
        // give 40, 30 give 30.
        int total = Math.min(server.list("requests").length(), 40);
        list.scrollToPosition(19);
        // Scrolling to the last row of the first page makes the screen load more. The wait ends
        // only when every item is present and none is null.
        steady("second page", () -> history.items.size() == total && !history.items.contains(null));
        // The last loaded item's e() matches the entry that far from the newest, so order holds
        // across pages.
        assertEquals(newest("requests", total - 1).getString("receiver"), history.items.get(total - 1).e());
        // The follow-up call must have asked with KEY_LIMIT=40.
        assertTrue(server.log.toString().contains("KEY_LIMIT=40"));

        // A copy of the newest entry, made by printing and parsing it so the original is left
        // alone, is appended with a new receiver and becomes the newest.
        server.list("requests").put(new JSONObject(newest("requests", 0).toString()).put("receiver", "01755000999"));
        list.scrollToPosition(0);
        // onRefresh is called directly; the list must go back to a first page of 20 with the new
        // number on top.
        history.onRefresh();
        waitForRows(list, 20, R.id.tv_number, "01755000999");
    }

    @Test
    public void rechargeHistoryFiltersByNumberDateAndAll() throws Exception {
        HistoryFlexiActivity history = openHistory(0, HistoryFlexiActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view_history);
        waitForRows(list, 20, R.id.tv_number, newest("requests", 0).getString("receiver"));
        list.scrollToPosition(19);
        steady("second page", () -> history.items.size() > 20 && !history.items.contains(null));

        history.findViewById(R.id.fab_by_number).performClick();
        AlertDialog byNumber = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) byNumber.findViewById(R.id.et_number)).setText("1100222");
        byNumber.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForRows(list, 1, R.id.tv_number, "01811002222");

        history.findViewById(R.id.fab_by_date).performClick();
        AlertDialog byDate = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 2 is March and 9 is October, as the asserted
        // field text shows; days are not zero-padded.
        pickDate(byDate, R.id.et_from_date, 2024, 2, 8);
        pickDate(byDate, R.id.et_to_date, 2024, 9, 5);
        assertEquals("2024-03-8", ((EditText) byDate.findViewById(R.id.et_from_date)).getText().toString());
        assertEquals("2024-10-5", ((EditText) byDate.findViewById(R.id.et_to_date)).getText().toString());
        byDate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Four entries fall between the two dates, still newest first.
        waitForRows(list, 4, R.id.tv_number, newest("requests", 0).getString("receiver"));
        assertEquals(newest("requests", 3).getString("receiver"), history.items.get(3).e());

        // Show-all drops the filters and returns to the unfiltered first page of 20.
        history.findViewById(R.id.fab_all_history).performClick();
        waitForRows(list, 20, R.id.tv_number, newest("requests", 0).getString("receiver"));
    }

    /** Taps the date field and sets the date in the picker it opens. */
    private static void pickDate(AlertDialog dialog, int field, int year, int month, int day) {
        dialog.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The field text is set only after the positive button, so the wait below holds until the
        // field is filled.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor("the date", () -> !((EditText) dialog.findViewById(field)).getText().toString().isEmpty());
    }

    @Test
    public void aShortNumberIsRefusedAndNothingSent() throws Exception {
        HistoryFlexiActivity history = openHistory(0, HistoryFlexiActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view_history);
        waitForRows(list, 20, R.id.tv_number, newest("requests", 0).getString("receiver"));
        // The call count before the dialog; it must not change.
        int calls = server.log.size();

        history.findViewById(R.id.fab_by_number).performClick();
        AlertDialog byNumber = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText number = (EditText) byNumber.findViewById(R.id.et_number);
        // Two digits, below the three-digit minimum.
        number.setText("17");
        byNumber.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An always-true condition just waits until no call has been logged for a dozen polls,
        // giving any request time to show up before the count is compared.
        steady("nothing sent", () -> true);
        assertEquals("Minimum 3 digit", number.getError().toString());
        // A refused number leaves the dialog open for correction.
        assertTrue(byNumber.isShowing());
        assertEquals(calls, server.log.size());
    }

    @Test
    public void rechargeDetailsShowTheSenderLine() throws Exception {
        HistoryFlexiActivity history = openHistory(0, HistoryFlexiActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view_history);
        waitForRows(list, 20, R.id.tv_number, newest("requests", 0).getString("receiver"));

        Dialog dialog = details(list, 0, R.id.tv_service);
        assertEquals(line(newest("requests", 0)), text(dialog, R.id.tv_sender));
        assertEquals(newest("requests", 0).getString("receiver"), text(dialog, R.id.tv_number));
        // The service's title: of several services of one type (Global and Flexiload are both 8), the app names the last.
        String title = null;
        JSONArray services = server.list("services");
        for (int i = 0; i < services.length(); i++) {
            // The request's service_id is compared with each service's type field, not with an id.
            if (services.getJSONObject(i).getInt("type") == newest("requests", 0).getInt("service_id")) {
                title = services.getJSONObject(i).getString("title");
            }
        }
        assertEquals(title + " Request Details", text(dialog, R.id.tv_service));
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(!dialog.isShowing());

        // The newest entry a sub-reseller sent.
        int n = 0;
        while (newest("requests", n).getString("sender").equals("demo")) n++;
        // A final copy of n, because the lambda below cannot capture the changing loop variable.
        int position = n;
        // The row must be laid out before details can tap it, hence the scroll and wait.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> row(list, position, R.id.tv_number) != null);
        assertEquals(line(newest("requests", position)), text(details(list, position, R.id.tv_service), R.id.tv_sender));
        // The entry found this way was sent by a sub-reseller, so its line must carry the "demo >
        // " prefix.
        assertTrue(line(newest("requests", position)).startsWith("demo > "));
    }
}
