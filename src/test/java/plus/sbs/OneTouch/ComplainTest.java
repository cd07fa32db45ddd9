/*
 * Tests the complaint screens: the list, the form for a new complaint and one complaint's message
 * thread, each reached by logging in and choosing the dashboard's Complain item. Waits compare the
 * views with the server's own complaints list, read through server.list, so counts and positions
 * follow its seed. Rows are found by adapter position through their view holders. Thread messages
 * are built straight from the chat list's adapter.
 */
package plus.sbs.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The complaint jobs, from the dashboard menu's "Complain" item. */
public class ComplainTest extends AppHarness {

    /** Logs in through the login form and opens the complaint list from the dashboard menu. */
    private static ComplainActivity complaints() throws Exception {
        SecondActivity dashboard = logIn();
        shadowOf(dashboard).clickMenuItem(R.id.action_complain);
        // shown waits until the list holds as many rows as the server has complaints.
        return shown(next(dashboard, ComplainActivity.class));
    }

    private static ComplainActivity shown(ComplainActivity list) throws Exception {
        // The count is read once, so it must still match the server's list when the screen loads.
        int count = server.list("complaints").length();
        waitFor("the complaints", () -> rows(list).getAdapter().getItemCount() == count);
        return list;
    }

    private static RecyclerView rows(ComplainActivity list) {
        return (RecyclerView) list.findViewById(R.id.recycler_view_complain);
    }

    private static View row(ComplainActivity list, int position) {
        // A view holder exists only once its row is laid out, so this waits for it; a position
        // never laid out times out after 15 s.
        waitFor("row " + position, () -> rows(list).findViewHolderForAdapterPosition(position) != null);
        return rows(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the thread of the list's second row, the answered "Recharge not received", and waits for its two messages. */
    private static ChatActivity thread() throws Exception {
        ComplainActivity list = complaints();
        row(list, 1).performClick();
        ChatActivity chat = next(list, ChatActivity.class);
        // The adapter is set only when the thread arrives, so it is checked for null before its
        // count.
        waitFor("the thread", () -> messages(chat).getAdapter() != null && messages(chat).getAdapter().getCount() == 2);
        return chat;
    }

    private static ListView messages(ChatActivity chat) {
        return (ListView) chat.findViewById(R.id.messagesContainer);
    }

    private static View message(ChatActivity chat, int position) {
        // Builds a fresh view from the adapter with no recycled view, so the check works without
        // the list having laid the row out.
        return messages(chat).getAdapter().getView(position, null, messages(chat));
    }

    @Test
    public void theListShowsEachComplaintWithItsState() throws Exception {
        ComplainActivity list = complaints();
        assertEquals("bKash cash in delayed", text(row(list, 0), R.id.tv_subject));
        assertEquals("Pending", text(row(list, 0), R.id.tv_status));
        assertEquals("Recharge not received", text(row(list, 1), R.id.tv_subject));
        assertEquals("Replied", text(row(list, 1), R.id.tv_status));
    }

    @Test
    public void aNewComplaintShowsFirstInTheList() throws Exception {
        ComplainActivity list = complaints();
        list.findViewById(R.id.btn_add_complain).performClick();
        ComplainNewActivity form = next(list, ComplainNewActivity.class);
        ((EditText) form.findViewById(R.id.input_subject)).setText("Card PIN not shown");
        ((EditText) form.findViewById(R.id.input_complain)).setText("The card I bought shows no PIN.");
        form.findViewById(R.id.btn_sendCoplain).performClick();
        // The form goes back to a new list activity, which reloads from the server before shown
        // returns.
        ComplainActivity after = shown(next(form, ComplainActivity.class));
        assertEquals("Complain submitted.", ShadowToast.getTextOfLatestToast());
        assertEquals("Card PIN not shown", text(row(after, 0), R.id.tv_subject));
        assertEquals("Pending", text(row(after, 0), R.id.tv_status));
        // The server keeps the new complaint at index 2, after the two seeded ones, while the app
        // lists it first; its text is the first entry of its replies.
        JSONObject added = server.list("complaints").getJSONObject(2);
        assertEquals("The card I bought shows no PIN.", added.getJSONArray("replies").getJSONObject(0).getString("message"));
    }

    @Test
    public void aComplaintWithoutSubjectIsNotSent() throws Exception {
        ComplainActivity list = complaints();
        list.findViewById(R.id.btn_add_complain).performClick();
        ComplainNewActivity form = next(list, ComplainNewActivity.class);
        ((EditText) form.findViewById(R.id.input_complain)).setText("No subject given.");
        int calls = server.log.size();
        form.findViewById(R.id.btn_sendCoplain).performClick();
        assertEquals("Enter Subject", ((TextInputLayout) form.findViewById(R.id.input_layout_subject)).getError().toString());
        // An equal count shows that the missing subject stopped the form locally, with no request
        // sent.
        assertEquals(calls, server.log.size());
    }

    @Test
    public void theThreadShowsItsMessagesAndAReplyJoinsIt() throws Exception {
        ChatActivity chat = thread();
        assertEquals("The amount has been refunded to your balance.", text(message(chat, 1), R.id.tv_message));
        assertEquals("Support", text(message(chat, 1), R.id.tv_sender));
        ((EditText) chat.findViewById(R.id.messageEdit)).setText("Thanks, received.");
        chat.findViewById(R.id.chatSendButton).performClick();
        // Sending starts the chat activity again, which loads the thread with the reply as its
        // third message.
        ChatActivity again = next(chat, ChatActivity.class);
        waitFor("the reply", () -> messages(again).getAdapter() != null && messages(again).getAdapter().getCount() == 3);
        assertEquals("Thanks, received.", text(message(again, 2), R.id.tv_message));
        assertEquals("demo", text(message(again, 2), R.id.tv_sender));
        // The thread shown at row 1 of the app's list is index 0 of the server's list, and a reply
        // sets its status to 0.
        assertEquals(0, server.list("complaints").getJSONObject(0).getInt("status"));
    }

    @Test
    public void aRefusedReplyLeavesTheSendButtonForAnotherTry() throws Exception {
        ChatActivity chat = thread();
        JSONArray complaints = server.list("complaints");
        // Changes the shared list while synchronized on the server object, so the reply names a
        // complaint the server no longer holds.
        synchronized (server) {
            complaints.remove(0);
        }
        ((EditText) chat.findViewById(R.id.messageEdit)).setText("Still there?");
        chat.findViewById(R.id.chatSendButton).performClick();
        waitForToast("No complain is found.");
        // After the refusal the send button is visible again, so the user can try once more.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chatSendButton).getVisibility());
    }
}
