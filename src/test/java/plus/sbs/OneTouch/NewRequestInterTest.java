/*
 * Tests of grid-driven requests: a package by operator and pack, an international top-up by
 * country, operator and amount, and the login screen's eCard redeem and status check. They reuse
 * NewRequestTest's helpers to open tiles, tap rows with touch events, fill fields and read back
 * texts. Each flow waits for a grid to hold the rows served, taps one, fills the dialog it opens
 * and confirms. It then checks the toast, the last record in server.list and the balance. In every
 * shown test the balance falls from 5000 by exactly the cost on the confirm dialog.
 */
package plus.sbs.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static plus.sbs.OneTouch.NewRequestTest.balance;
import static plus.sbs.OneTouch.NewRequestTest.last;
import static plus.sbs.OneTouch.NewRequestTest.openTile;
import static plus.sbs.OneTouch.NewRequestTest.tap;
import static plus.sbs.OneTouch.NewRequestTest.text;
import static plus.sbs.OneTouch.NewRequestTest.type;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TabHost;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** New requests through grids: packs, international top-ups, and the login screen's eCards and their status. */
public class NewRequestInterTest extends AppHarness {

    /** Waits for the grid's rows from the stand-in, then taps one. */
    private static void choose(RecyclerView grid, int rows, int position) {
        // The adapter can be null until the screen sets it, and the count must match the rows
        // served exactly, so a partial load keeps waiting.
        waitFor(rows + " rows", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == rows);
        tap(grid, position);
    }

    /** The login screen with its eCard tab open. */
    private static MainActivity eCardTab() {
        // The app is launched at FakeActivity and the test takes the MainActivity it moves on to,
        // the login screen.
        MainActivity main = next(launch(FakeActivity.class, null), MainActivity.class);
        ((TabHost) main.findViewById(R.id.tabHost)).setCurrentTabByTag("eCard");
        return main;
    }

    /** Logs in, opens the Global tile, picks India and taps its first operator; returns the operator list. */
    private static NewRequestInterFlActivity2 indiasFirstOperator() {
        NewRequestInterFlActivity1 countries = openTile("Global", NewRequestInterFlActivity1.class);
        // Two countries are served; position 0 is India, as the operator screen's title shows.
        choose(countries.findViewById(R.id.recycler_view_country), 2, 0);
        NewRequestInterFlActivity2 operators = next(countries, NewRequestInterFlActivity2.class);
        // Position 0 of India's operators is Airtel, as the amount screen's title shows.
        choose(operators.findViewById(R.id.recycler_view_operator), 2, 0);
        return operators;
    }

    @Test
    public void aPackIsChosenByOperatorAndAmountPricedAndSent() throws Exception {
        NewRequestForPackActivity1 operators = openTile("Package", NewRequestForPackActivity1.class);
        choose(operators.findViewById(R.id.recycler_view_operator_pack), 2, 0);
        NewRequestForPackActivity2 packs = next(operators, NewRequestForPackActivity2.class);
        choose(packs.findViewById(R.id.recycler_view_amount_pack), 2, 0);
        // The title is built from the chosen operator's name.
        assertEquals("Grameenphone > Choose Amount:", text(packs, R.id.tv_amount));
        // Choosing a pack opens a number dialog showing the pack's description.
        AlertDialog number = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1 GB internet, 7 days", text(number, R.id.desc));
        type(number, R.id.et_number, "01712345678");
        number.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("99", text(confirm, R.id.text_amount));
        // 98.01 is 99 less 1%, and the balance below falls by exactly that: 5000 − 98.01 =
        // 4901.99.
        assertEquals("98.01", text(confirm, R.id.text_cost));
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitForToast("Request of 99 to 01712345678 sent.");
        JSONObject request = last("requests");
        assertEquals(8, request.getInt("service_id"));
        assertEquals("99", request.getString("amount"));
        assertEquals(4901.99, balance(), 0.001);
        // After sending, the flow returns to the dashboard.
        next(packs, SecondActivity.class);
    }

    @Test
    public void anInternationalTopUpGoesByCountryOperatorAndAmountAtTheCountrysRate() throws Exception {
        NewRequestInterFlActivity2 operators = indiasFirstOperator();
        assertEquals("India > Choose Operator:", text(operators, R.id.tv_operator));
        NewRequestInterFlActivity3 amounts = next(operators, NewRequestInterFlActivity3.class);
        choose(amounts.findViewById(R.id.recycler_view_amount), 3, 0);
        assertEquals("India > Airtel > Choose Amount:", text(amounts, R.id.tv_amount));
        AlertDialog number = (AlertDialog) ShadowDialog.getLatestDialog();
        // A fixed-amount row leaves the amount field disabled.
        assertFalse(number.findViewById(R.id.input_amount).isEnabled());
        type(number, R.id.input_number, "919812345678");
        number.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("100", text(confirm, R.id.text_amount));
        // The cost, 137.2 for 100, comes from India's rate rather than the face amount; the
        // balance drops to 4862.8.
        assertEquals("137.2", text(confirm, R.id.text_cost));
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitForToast("Request of 100 to 919812345678 sent.");
        JSONObject request = last("requests");
        // The request records the country and operator codes as strings, not names.
        assertEquals("91", request.getString("country"));
        assertEquals("21", request.getString("operator"));
        assertEquals(4862.8, balance(), 0.001);
        next(amounts, SecondActivity.class);
    }

    @Test
    public void aCustomNumberOfNoKnownCountryIsNotPricedAtTheLastNumbersRate() {
        NewRequestInterFlActivity2 operators = indiasFirstOperator();
        NewRequestInterFlActivity3 amounts = next(operators, NewRequestInterFlActivity3.class);
        RecyclerView grid = amounts.findViewById(R.id.recycler_view_amount);
        // Position 2 is the row whose amount the user types in.
        choose(grid, 3, 2);
        AlertDialog india = (AlertDialog) ShadowDialog.getLatestDialog();
        type(india, R.id.input_number, "919812345678");
        type(india, R.id.input_amount, "100");
        ((TextView) india.findViewById(R.id.input_amount)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("137.2", text(confirm, R.id.text_cost));
        confirm.findViewById(R.id.btn_cancel).performClick();

        // A second tap soon after the first would make a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(grid, 2);
        // Waits for a new number dialog, not the India one still recorded from before.
        waitFor("the number dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != india);
        AlertDialog unknown = (AlertDialog) ShadowDialog.getLatestDialog();
        // A number matching no known country's prefix must not reuse the rate of the India number
        // priced just before.
        type(unknown, R.id.input_number, "449812345678");
        type(unknown, R.id.input_amount, "100");
        ((TextView) unknown.findViewById(R.id.input_amount)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // It is refused with a toast, and the number dialog closes without a confirm dialog.
        assertEquals("Rate Not Available.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void operatorsPacksAndECardsWithShortNamesAndNoLogoShowTheirLetters() throws Exception {
        // The first pack operator, India's first operator and the first eCard get two-letter
        // names; each screen's title must carry them through.
        server.list("packOperators").getJSONObject(0).put("name", "GP");
        server.list("countries").getJSONObject(0).getJSONArray("operators").getJSONObject(0).put("name", "Vi");
        server.list("ecards").getJSONObject(0).put("title", "GP");

        NewRequestForPackActivity1 packOperators = openTile("Package", NewRequestForPackActivity1.class);
        choose(packOperators.findViewById(R.id.recycler_view_operator_pack), 2, 0);
        NewRequestForPackActivity2 packs = next(packOperators, NewRequestForPackActivity2.class);
        waitFor("the packs", () -> text(packs, R.id.tv_amount).equals("GP > Choose Amount:"));

        NewRequestInterFlActivity2 operators = indiasFirstOperator();
        NewRequestInterFlActivity3 amounts = next(operators, NewRequestInterFlActivity3.class);
        waitFor("the amounts", () -> text(amounts, R.id.tv_amount).equals("India > Vi > Choose Amount:"));

        MainActivity main = eCardTab();
        choose(main.findViewById(R.id.recycler_view_epin), 2, 0);
        assertEquals("eCard request for GP", text(next(main, EPinActivity.class), R.id.epin_name));
    }

    @Test
    public void anECardIsRedeemedFromTheLoginScreen() throws Exception {
        MainActivity main = eCardTab();
        choose(main.findViewById(R.id.recycler_view_epin), 2, 0);
        EPinActivity screen = next(main, EPinActivity.class);
        assertEquals("eCard request for Flexiload", text(screen, R.id.epin_name));
        // A twelve-digit eCard code and the receiving number.
        type(screen, R.id.et_epin, "123456789012");
        type(screen, R.id.et_number, "01712345678");
        screen.findViewById(R.id.btn_epin_submit).performClick();
        waitForToast("eCard of 100 Tk to 01712345678 accepted.");
        // Redeeming marks the eCard used and records a request with status 0.
        assertEquals(1, server.list("epins").getJSONObject(0).getInt("used"));
        JSONObject request = last("epinRequests");
        assertEquals("01712345678", request.getString("number"));
        assertEquals(0, request.getInt("status"));
        // After redeeming, the app returns to FakeActivity.
        next(screen, FakeActivity.class);
    }

    @Test
    public void anECardRequestsStatusIsShown() {
        MainActivity main = eCardTab();
        main.findViewById(R.id.check_epin_status).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        type(check, R.id.et_epin, "555000111222");
        type(check, R.id.et_number, "01811223344");
        check.findViewById(R.id.btn_check_epin).performClick();
        // The status dialog opens after the answer arrives, so the wait is for its tv_status view.
        waitFor("the status", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_status) != null);
        Dialog status = ShadowDialog.getLatestDialog();
        assertEquals("Complete", text(status, R.id.tv_status));
        assertEquals("EP1001", text(status, R.id.tv_tid));
        assertEquals("50", text(status, R.id.tv_amount));
        assertEquals("01811223344", text(status, R.id.tv_number));
    }
}
