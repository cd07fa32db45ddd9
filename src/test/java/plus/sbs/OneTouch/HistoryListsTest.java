/*
 * Tests the SMS, bill, card, payment and received-balance history screens, opened by their
 * position in the dashboard's history grid through HistoryTest.openHistory. Each test compares
 * rows and the activity's items with the server's lists, read through HistoryTest.newest, and
 * opens one row's details dialog where the screen has one. The later tests cover loading once the
 * network returns, a failed page asked for again on the next scroll, and repeated refreshes that
 * must not add Volley dispatcher threads.
 */
package plus.sbs.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static plus.sbs.OneTouch.HistoryTest.details;
import static plus.sbs.OneTouch.HistoryTest.having;
import static plus.sbs.OneTouch.HistoryTest.line;
import static plus.sbs.OneTouch.HistoryTest.newest;
import static plus.sbs.OneTouch.HistoryTest.openHistory;
import static plus.sbs.OneTouch.HistoryTest.steady;
import static plus.sbs.OneTouch.HistoryTest.text;
import static plus.sbs.OneTouch.HistoryTest.waitForRows;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The SMS, bill, card, payment and received-balance histories, opened from the dashboard's history grid. */
public class HistoryListsTest extends AppHarness {

    @Test
    public void smsHistoryAndOneSmsDetails() throws Exception {
        HistorySMSActivity history = openHistory(1, HistorySMSActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view_sms_history);
        int count = server.list("sms").length();
        JSONObject sms = newest("sms", 0);
        // The newest SMS's receiver is expected in the number field, and count is the size of the
        // server's whole list.
        waitForRows(list, count, R.id.tv_sms_number, sms.getString("receiver"));
        assertEquals(sms.getString("sms"), HistoryTest.row(list, 0, R.id.tv_sms));
        // The activity's last item must match the oldest server entry, which proves every entry up
        // to count was loaded.
        assertEquals(newest("sms", count - 1).getString("sms"), history.items.get(count - 1).getMessage());

        Dialog dialog = details(list, 0, R.id.tv_sms_sender);
        // line builds the expected sender line from the same server entry, so the dialog must show
        // that exact SMS.
        assertEquals(line(sms), text(dialog, R.id.tv_sender));
        assertEquals(sms.getString("sender_id"), text(dialog, R.id.tv_sms_sender));
        assertEquals(sms.getString("sms"), text(dialog, R.id.tv_sms));
        assertEquals(sms.getString("send_time"), text(dialog, R.id.tv_sms_date));
    }

    @Test
    public void billHistoryAndOneBillDetails() throws Exception {
        HistoryBillActivity history = openHistory(3, HistoryBillActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view_bill_history);
        int count = server.list("bills").length();
        JSONObject bill = newest("bills", 0);
        waitForRows(list, count, R.id.tv_bill_title, bill.getString("title"));
        // Checking the last item against the oldest bill confirms the whole list was loaded, not
        // just the first rows.
        assertEquals(newest("bills", count - 1).getString("title"), history.items.get(count - 1).getTitle());

        Dialog dialog = details(list, 0, R.id.tv_provider);
        assertEquals(line(bill), text(dialog, R.id.tv_sender));
        assertEquals(bill.getString("ac_title"), text(dialog, R.id.tv_acc_name));
        assertEquals(bill.getString("receiver"), text(dialog, R.id.tv_acc_id));
        assertEquals(bill.getString("ref_number"), text(dialog, R.id.tv_bill_no));
    }

    @Test
    public void cardHistoryAndOneCardWithItsSerialAndPin() throws Exception {
        HistoryCardActivity history = openHistory(2, HistoryCardActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view_card_history);
        JSONObject card = newest("cards", 0);
        waitForRows(list, server.list("cards").length(), R.id.tv_card_title, card.getString("title"));

        Dialog dialog = details(list, 0, R.id.tv_card_serial);
        assertEquals(line(card), text(dialog, R.id.tv_sender));
        assertEquals(card.getString("serial"), text(dialog, R.id.tv_card_serial));
        assertEquals(card.getString("pin"), text(dialog, R.id.tv_card_pin));
        assertEquals(card.getString("exp_date"), text(dialog, R.id.tv_card_ex_date));
        // The close button must dismiss the dialog.
        dialog.findViewById(R.id.btn_card_close).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void paymentHistoryOfAllTypesThenTransfersOnly() throws Exception {
        HistoryPaymentActivity history = openHistory(5, HistoryPaymentActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view_payment_history);
        waitForRows(list, server.list("payments").length(), R.id.tv_pay_note, newest("payments", 0).getString("note"));
        // The newest payment's receiving user name is expected in the row's tv_added_to field.
        assertEquals(newest("payments", 0).getString("rsusername"), HistoryTest.row(list, 0, R.id.tv_added_to));

        // The transfer button starts a second payment history that lists transfers only.
        history.findViewById(R.id.fab_transfer).performClick();
        HistoryPaymentActivity transfers = next(history, HistoryPaymentActivity.class);
        RecyclerView transferList = (RecyclerView) transfers.findViewById(R.id.recycler_view_payment_history);
        // having picks the server's payments whose type is transfer, in the order the filtered
        // screen should show them.
        List<JSONObject> sent = having("payments", "type", "transfer");
        waitForRows(transferList, sent.size(), R.id.tv_pay_note, sent.get(0).getString("note"));
        assertEquals(sent.get(sent.size() - 1).getString("note"), transfers.items.get(sent.size() - 1).getNote());
        // The last logged call must carry P_TYPE=1, the filter the transfer view sends.
        assertTrue(server.log.get(server.log.size() - 1).contains("P_TYPE=1"));
    }

    @Test
    public void receivedHistoryOfAllTypesThenReturnsOnly() throws Exception {
        HistoryReceiveActivity history = openHistory(4, HistoryReceiveActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view_receive_history);
        waitForRows(list, server.list("received").length(), R.id.tv_pay_note, newest("received", 0).getString("note"));
        assertEquals(newest("received", 0).getString("bal_to_name"), HistoryTest.row(list, 0, R.id.tv_added_by));

        // The returned button starts a second received history that lists returns only.
        history.findViewById(R.id.fab_returned).performClick();
        HistoryReceiveActivity returns = next(history, HistoryReceiveActivity.class);
        RecyclerView returnList = (RecyclerView) returns.findViewById(R.id.recycler_view_receive_history);
        List<JSONObject> back = having("received", "type", "return");
        waitForRows(returnList, back.size(), R.id.tv_pay_note, back.get(0).getString("note"));
        // A return row shows the entry's actual amount in its balance field.
        assertEquals(back.get(0).getString("actual"), HistoryTest.row(returnList, 0, R.id.tv_pay_balance));
    }

    @Test
    public void anSmsHistoryOpenedOfflineLoadsOnRefreshOnceTheNetworkIsBack() throws Exception {
        SecondActivity dashboard = logIn();
        // The network goes away after login, so the history screen opens without a connection.
        network(false);
        ((GridView) dashboard.findViewById(R.id.gridView_history)).performItemClick(null, 1, 1);
        HistorySMSActivity history = next(dashboard, HistorySMSActivity.class);
        assertEquals("No Internet Connection.", ShadowToast.getTextOfLatestToast());
        network(true);
        // Calls onRefresh as a pull would; with the network back the rows load.
        history.onRefresh();
        waitForRows((RecyclerView) history.findViewById(R.id.recycler_view_sms_history), server.list("sms").length(),
                R.id.tv_sms_number, newest("sms", 0).getString("receiver"));
    }

    @Test
    public void aCardPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        JSONArray cards = server.list("cards");
        // Appends 20 copies of the first card titled Card 0 to Card 19, which then are the newest,
        // so the first page of 20 rows shows them with Card 19 on top.
        for (int i = 0; i < 20; i++) cards.put(new JSONObject(cards.getJSONObject(0).toString()).put("title", "Card " + i));
        // total is the seed's cards plus the 20 added, for the check once every page has loaded.
        int total = cards.length();
        HistoryCardActivity history = openHistory(2, HistoryCardActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view_card_history);
        waitForRows(list, 20, R.id.tv_card_title, "Card 19");

        // The stand-in fails the next page: it has lost the account for a moment.
        JSONObject account = server.account();
        // Without the account the server fails the next request.
        server.state.remove("account");
        // Scrolling to row 19 reaches the end of the first page and asks for the next one.
        list.scrollToPosition(19);
        // steady needs the logged request with KEY_LIMIT=40 and the items still at 20 with no null
        // entry left.
        steady("the failed page", () -> server.log.toString().contains("KEY_LIMIT=40") && history.items.size() == 20 && !history.items.contains(null));
        // Restores the account, so the next request for that page can succeed.
        server.state.put("account", account);
        // Scrolling to the top and back to row 19 asks for the failed page a second time.
        list.scrollToPosition(0);
        waitFor("the top", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.scrollToPosition(19);
        // After the retry the items hold every card, from the 20 added ones down to the seed's
        // oldest.
        steady("the second page", () -> history.items.size() == total && !history.items.contains(null));
        assertEquals(newest("cards", total - 1).getString("title"), history.items.get(total - 1).getTitle());
    }

    @Test
    public void refreshingThePaymentAndReceivedHistoriesKeepsOneRequestQueueEach() throws Exception {
        SecondActivity dashboard = logIn();
        GridView grid = (GridView) dashboard.findViewById(R.id.gridView_history);
        // Position 5 opens the payment history and position 4 the received history, as in the
        // tests above.
        grid.performItemClick(null, 5, 5);
        HistoryPaymentActivity payments = next(dashboard, HistoryPaymentActivity.class);
        RecyclerView paymentRows = (RecyclerView) payments.findViewById(R.id.recycler_view_payment_history);
        String note = newest("payments", 0).getString("note");
        waitForRows(paymentRows, server.list("payments").length(), R.id.tv_pay_note, note);
        grid.performItemClick(null, 4, 4);
        HistoryReceiveActivity received = next(dashboard, HistoryReceiveActivity.class);
        RecyclerView receivedRows = (RecyclerView) received.findViewById(R.id.recycler_view_receive_history);
        String receivedNote = newest("received", 0).getString("note");
        waitForRows(receivedRows, server.list("received").length(), R.id.tv_pay_note, receivedNote);

        // Counted once both screens have loaded, so the queues they already made are included.
        long threads = volleyThreads();
        // Three refreshes of each screen; if a refresh made a new request queue, its dispatcher
        // threads would raise the count.
        for (int i = 0; i < 3; i++) {
            payments.onRefresh();
            received.onRefresh();
        }
        // Both lists must load again in full before the threads are counted a second time.
        waitForRows(paymentRows, server.list("payments").length(), R.id.tv_pay_note, note);
        waitForRows(receivedRows, server.list("received").length(), R.id.tv_pay_note, receivedNote);
        assertEquals(threads, volleyThreads());
    }
}
