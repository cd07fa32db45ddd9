/*
 * Tests of the dashboard's request tiles: flexiload and mobile banking, SMS, bill pay, cards, and
 * how a number is priced by prefix. Each test opens a tile with openTile, fills the form with type
 * and submits. It then reads the confirm dialog's cost with text, confirms, and checks the toast,
 * the record last reads from server.list and the balance. In every shown test the balance starts
 * at 5000 and falls by exactly the cost. The static helpers here are shared with
 * NewRequestInterTest.
 */
package plus.sbs.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** New requests from the dashboard's tiles: flexiload and mobile banking, SMS and bill payment. */
public class NewRequestTest extends AppHarness {

    /** Taps a row of a list with a finger, down then up at its middle, as the user would. */
    static void tap(RecyclerView list, int position) {
        // The row must be bound before it can be touched, so the list scrolls to it and the test
        // waits for its holder.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's left and top are relative to the RecyclerView, so x and y land on the row's
        // centre in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // DOWN then UP at the same point 50 ms apart is dispatched to the list, so its touch
        // handling sees a real tap rather than a performClick on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Logs in and opens the screen of the dashboard tile with this name. */
    static <T extends Activity> T openTile(String name, Class<T> screen) {
        SecondActivity dashboard = logIn();
        // The tile's position is its index in the dashboard's itemNames.
        tap(dashboard.findViewById(R.id.recycler_view_dash), Arrays.asList(dashboard.itemNames).indexOf(name));
        return next(dashboard, screen);
    }

    static void type(Object parent, int id, String text) {
        // parent must be an Activity or a Dialog; anything else throws ClassCastException.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((Dialog) parent).findViewById(id);
        ((TextView) view).setText(text);
    }

    static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((Dialog) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    static JSONObject last(String list) throws Exception {
        // Records are appended, so the last index holds the newest.
        return server.list(list).getJSONObject(server.list(list).length() - 1);
    }

    static double balance() throws Exception {
        return server.account().getDouble("balance");
    }

    @Test
    public void flexiloadIsPricedByTypeConfirmedSentAndItsNumberSuggestedNextTime() throws Exception {
        NewRequestFlActivity screen = openTile("Flexiload", NewRequestFlActivity.class);
        ((RadioButton) screen.findViewById(R.id.radio2)).setChecked(true);
        type(screen, R.id.input_number, "01798765432");
        type(screen, R.id.input_amount, "40");
        screen.findViewById(R.id.btn_flexi).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("01798765432", text(confirm, R.id.text_number));
        assertEquals("Postpaid", text(confirm, R.id.text_type));
        // 39.0 for 40 is 1 less than the face amount; 5000 − 39 gives the balance 4961 below.
        assertEquals("39.0", text(confirm, R.id.text_cost));
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitForToast("Request of 40 to 01798765432 sent.");
        String sent = server.log.get(server.log.size() - 1);
        // The last logged call must be a request carrying KEY_SERVICE=8 and KEY_TYPE=2; the [,}]
        // after each value keeps 80 or 21 from matching.
        assertTrue(sent, sent.matches("request \\{.*KEY_SERVICE=8[,}].*") && sent.matches(".*KEY_TYPE=2[,}].*"));
        JSONObject request = last("requests");
        assertEquals(8, request.getInt("service_id"));
        assertEquals("2", request.getString("type"));
        assertEquals(39.0, request.getDouble("cost"), 0.001);
        assertEquals(4961.0, balance(), 0.001);
        // After sending, the flexiload screen opens again and offers the number just used first.
        NewRequestFlActivity again = next(screen, NewRequestFlActivity.class);
        AutoCompleteTextView number = again.findViewById(R.id.input_number);
        assertEquals("01798765432", number.getAdapter().getItem(0));

        // Its history row shows the flexiload picture; its details, the type and the caller's address.
        ((GridView) again.findViewById(R.id.gridView_history)).performItemClick(null, 0, 0);
        RecyclerView list = next(again, HistoryFlexiActivity.class).findViewById(R.id.recycler_view_history);
        HistoryTest.waitForRows(list, 20, R.id.tv_number, "01798765432");
        ImageView picture = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_history);
        assertEquals(R.drawable.flexiload, shadowOf(picture.getDrawable()).getCreatedFromResId());
        Dialog details = HistoryTest.details(list, 0, R.id.tv_type);
        assertEquals("Flexiload Request Details", text(details, R.id.tv_service));
        assertEquals("Postpaid", text(details, R.id.tv_type));
        assertEquals(request.getString("ip"), text(details, R.id.tv_ip));
    }

    @Test
    public void mobileBankingSendsTheChosenTypeWithThePin() throws Exception {
        NewRequestFlActivity screen = openTile("bKash", NewRequestFlActivity.class);
        // On the bKash tile, radio2 is Cash Out.
        RadioButton cashOut = screen.findViewById(R.id.radio2);
        assertEquals("Cash Out", cashOut.getText().toString());
        cashOut.setChecked(true);
        type(screen, R.id.input_number, "01812345678");
        type(screen, R.id.input_amount, "500");
        screen.findViewById(R.id.btn_flexi).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Cash Out", text(confirm, R.id.text_type));
        // 507.5 is 500 plus 7.5; the balance falls to 4492.5.
        assertEquals("507.5", text(confirm, R.id.text_cost));
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Mobile banking asks for a PIN after the confirm, in a dialog whose PIN row is visible.
        Dialog pin = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, pin.findViewById(R.id.ll_pin).getVisibility());
        type(pin, R.id.et_pinRequired, "1234");
        pin.findViewById(R.id.btn_confirm).performClick();
        waitForToast("Request of 500 to 01812345678 sent.");
        assertEquals("2", last("requests").getString("type"));
        // Mobile banking is recorded under service 32, not flexiload's 8.
        assertEquals(32, last("requests").getInt("service_id"));
        assertEquals(4492.5, balance(), 0.001);
    }

    @Test
    public void aWrongNumberIsShownAndNothingSent() {
        NewRequestFlActivity screen = openTile("Flexiload", NewRequestFlActivity.class);
        int calls = server.log.size();
        // Seven digits is too short, so the number's layout shows an error and no call is logged.
        type(screen, R.id.input_number, "0171234");
        type(screen, R.id.input_amount, "100");
        screen.findViewById(R.id.btn_flexi).performClick();
        assertNotNull(((TextInputLayout) screen.findViewById(R.id.input_layout_number)).getError());
        assertEquals(calls, server.log.size());
    }

    @Test
    public void anSmsIsSentAndPaidFor() throws Exception {
        NewRequestSmsActivity screen = openTile("SMS", NewRequestSmsActivity.class);
        type(screen, R.id.input_sender_name, "MyShop");
        type(screen, R.id.input_sender_number, "01712345678");
        type(screen, R.id.input_sms, "Your order is ready.");
        screen.findViewById(R.id.btn_submitSms).performClick();
        waitForToast("SMS to 01712345678 sent.");
        JSONObject sms = last("sms");
        assertEquals("MyShop", sms.getString("sender_id"));
        assertEquals("Your order is ready.", sms.getString("sms"));
        // The SMS costs 0.5.
        assertEquals(4999.5, balance(), 0.001);
        next(screen, NewRequestSmsActivity.class);
    }

    @Test
    public void aNumberIsPricedOnlyByAPrefixOfItsTypeAndNeverByAnEarlierNumbers() throws Exception {
        // Two Banglalink rates are added: prepaid (type 1) on prefix 0191 with commission 1, and
        // postpaid (type 2) on prefix 019 with commission 2.
        server.list("rates")
                .put(new JSONObject().put("service_id", "8").put("type", "1").put("prefix", "0191").put("rate", "1")
                        .put("commision", "1").put("charge", "0").put("enable", "1").put("name", "Banglalink"))
                .put(new JSONObject().put("service_id", "8").put("type", "2").put("prefix", "019").put("rate", "1")
                        .put("commision", "2").put("charge", "0").put("enable", "1").put("name", "Banglalink"));
        NewRequestFlActivity screen = openTile("Flexiload", NewRequestFlActivity.class);
        type(screen, R.id.input_number, "01912345678");
        type(screen, R.id.input_amount, "100");
        screen.findViewById(R.id.btn_flexi).performClick();
        Dialog prepaid = ShadowDialog.getLatestDialog();
        // Prepaid matches 0191: 100 − 1 = 99.0.
        assertEquals("99.0", text(prepaid, R.id.text_cost));
        prepaid.findViewById(R.id.btn_cancel).performClick();

        // Postpaid knows 019, not the prepaid 0191.
        ((RadioButton) screen.findViewById(R.id.radio2)).setChecked(true);
        screen.findViewById(R.id.btn_flexi).performClick();
        Dialog postpaid = ShadowDialog.getLatestDialog();
        assertTrue(postpaid != prepaid && postpaid.isShowing());
        // Postpaid matches only 019: 100 − 2 = 98.0.
        assertEquals("98.0", text(postpaid, R.id.text_cost));
        postpaid.findViewById(R.id.btn_cancel).performClick();

        // No prefix starts 015: the number has no rate, whatever the last one matched.
        type(screen, R.id.input_number, "01512345678");
        screen.findViewById(R.id.btn_flexi).performClick();
        assertEquals("Rate Not Available.", ShadowToast.getTextOfLatestToast());
        // No new dialog opened, and the postpaid one stays closed.
        assertTrue(ShadowDialog.getLatestDialog() == postpaid && !postpaid.isShowing());
    }

    @Test
    public void anSmsSubmittedOfflineShowsNoConnectionAndSendsNothing() {
        NewRequestSmsActivity screen = openTile("SMS", NewRequestSmsActivity.class);
        type(screen, R.id.input_sender_name, "MyShop");
        type(screen, R.id.input_sender_number, "01712345678");
        type(screen, R.id.input_sms, "Your order is ready.");
        int calls = server.log.size();
        // With the network off, the submit is refused with a toast before any call is logged.
        network(false);
        screen.findViewById(R.id.btn_submitSms).performClick();
        assertEquals("No Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.log.size());
    }

    @Test
    public void aBillIsPaidToTheChosenProvider() throws Exception {
        NewRequestBillPayActivity screen = openTile("Bill Pay", NewRequestBillPayActivity.class);
        Spinner providers = screen.findViewById(R.id.spinnerProvider);
        // The spinner is filled asynchronously; three entries, with DESCO at index 1.
        waitFor("the providers", () -> providers.getCount() == 3);
        assertEquals("DESCO", providers.getItemAtPosition(1));
        providers.setSelection(1);
        type(screen, R.id.input_acc_no, "556677");
        type(screen, R.id.input_acc_name, "Rahim");
        type(screen, R.id.input_area_name, "Mirpur");
        type(screen, R.id.input_amount, "850");
        type(screen, R.id.input_desc, "May");
        // providerId follows the spinner's selection listener, which runs later, so the test waits
        // for it before submitting.
        waitFor("the provider chosen", () -> "1".equals(screen.providerId));
        screen.findViewById(R.id.btn_bill_pay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("DESCO", text(confirm, R.id.text_provider));
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitForToast("DESCO bill of 850 Tk sent.");
        JSONObject bill = last("bills");
        assertEquals("556677", bill.getString("receiver"));
        assertEquals("Rahim", bill.getString("ac_title"));
        // 5000 − 850 = 4150.
        assertEquals(4150, balance(), 0.001);
        next(screen, SecondActivity.class);
    }

    @Test
    public void aCardIsBoughtAndItsReceiptPrinted() throws Exception {
        NewRequestCardActivity screen = openTile("Card", NewRequestCardActivity.class);
        Spinner operators = screen.findViewById(R.id.spinnerOperator);
        waitFor("the operators", () -> operators.getCount() == 3);
        operators.setSelection(1);
        Spinner amounts = screen.findViewById(R.id.spinnerAmount);
        // The amount spinner fills only after an operator is chosen.
        waitFor("the amounts", () -> amounts.getCount() == 2);
        amounts.setSelection(1);
        waitFor("the amount chosen", () -> "300".equals(screen.amount));
        // The submit handler is called directly, with a null view.
        screen.submitBuyCard(null);
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        type(pin, R.id.et_pin, "1234");
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // receiptView is set once the card is bought.
        waitFor("the receipt", () -> screen.receiptView != null);
        JSONObject card = last("cards");
        assertEquals("300", card.getString("amount"));
        assertEquals(4700, balance(), 0.001);
        // The receipt is the HTML handed to loadDataWithBaseURL.
        String receipt = shadowOf(screen.receiptView).getLastLoadDataWithBaseURL().data;
        assertTrue(receipt.contains("Operator: Grameenphone") && receipt.contains("Amount: 300"));
        assertTrue(receipt.contains("Serial: " + card.getString("serial")) && receipt.contains("PIN: " + card.getString("pin")));
        // The page has loaded, as the host's WebView tells its client; the receipt goes to the print service.
        shadowOf(screen.receiptView).getWebViewClient().onPageFinished(screen.receiptView, null);
        // Once the page has finished, the screen clears receiptView.
        assertNull(screen.receiptView);
    }
}
