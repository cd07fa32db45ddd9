package plus.sbs.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start, log-in and dashboard jobs, from the app's launcher on. */
public class StartAndLoginTest extends AppHarness {

    /**
     * The "MyPref" store is where the tests look for the saved user name, password and URL.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private static FakeActivity start() {
        FakeActivity start = launch(FakeActivity.class, null);
        // Until this condition holds, the start screen does not have the server's key yet, so
        // every test acts only after it.
        waitFor("the key", () -> server.encKey.equals(FakeActivity.sharedUrl));
        return start;
    }

    /** Fills the login form and sends it; answers the PIN dialog with the given PIN. */
    private static void logIn(MainActivity main, String name, String password, String pin, boolean save) {
        ((EditText) main.findViewById(R.id.input_name)).setText(name);
        ((EditText) main.findViewById(R.id.input_password)).setText(password);
        ((CheckBox) main.findViewById(R.id.save_password)).setChecked(save);
        // getLatestDialog below expects this click to open the PIN dialog; if the form refuses the
        // input, no new dialog opens and the cast may find an older dialog or null.
        main.findViewById(R.id.btn_login).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pin)).setText(pin);
        // The positive button submits the PIN; the caller waits for the outcome, which is the
        // dashboard or, for a wrong PIN, a toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * save sets the "save password" box. With it on, the next start offers the PIN-only dialog for
     * the saved user instead of the form.
     */
    private static SecondActivity logInToDashboard(boolean save) {
        MainActivity main = next(start(), MainActivity.class);
        logIn(main, "demo", "demo123", "1234", save);
        SecondActivity dashboard = next(main, SecondActivity.class);
        waitFor("the balance", () -> text(dashboard, R.id.user_balance).contains("5000"));
        return dashboard;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Answers the PIN dialog that FakeActivity shows for a saved user. */
    private static void answerSavedUserPin(FakeActivity start, String pin) {
        // The dialog may not exist yet when start returns, so the condition checks both null and
        // isShowing before typing into it.
        waitFor("the PIN dialog", () -> start.pinDialog != null && start.pinDialog.isShowing());
        ((EditText) start.pinDialog.findViewById(R.id.et_pin)).setText(pin);
        start.pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void startGetsTheKeyAndOpensTheLoginForm() {
        next(start(), MainActivity.class);
        // The very first server call must be the key request with an empty JSON body, logged as
        // "sTart {}".
        assertEquals("sTart {}", server.log.get(0));
    }

    @Test
    public void logInShowsTheDashboardWithATilePerService() throws Exception {
        SecondActivity dashboard = logInToDashboard(false);
        assertEquals("Demo Reseller", text(dashboard, R.id.user_name));
        int tiles = server.list("services").length() + 1; // the app adds "Package" beside the service of type 8
        // Counting the adapter's items rather than the laid-out rows keeps the check independent
        // of screen size.
        assertEquals(tiles, ((RecyclerView) dashboard.findViewById(R.id.recycler_view_dash)).getAdapter().getItemCount());
        assertEquals("demo", prefs().getString("KEY_userName", null));
        // Saving was off, so only the name is kept and no password is stored.
        assertNull(prefs().getString("KEY_password", null));
    }

    @Test
    public void aServiceOfType8NamedPackageByTheServerShowsThePackageIcon() throws Exception {
        JSONObject global = standin.StandInServer.find(server.list("services"), "title", "Global");
        // The copy is parsed from Global's text, so it shares nothing with Global, and renaming it
        // leaves Global's title unchanged.
        server.list("services").put(new JSONObject(global.toString()).put("title", "Package"));
        RecyclerView tiles = logInToDashboard(false).findViewById(R.id.recycler_view_dash);
        DashboardAdapter adapter = (DashboardAdapter) tiles.getAdapter();
        int packages = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding every position into a fresh holder reads each tile, not only those the
            // RecyclerView laid out.
            DashboardAdapter.DashboardViewHolder tile = adapter.createViewHolder(tiles, 0);
            adapter.bindViewHolder(tile, i);
            if (!"Package".equals(tile.title.getText().toString())) continue;
            packages++;
            assertEquals(R.drawable.packag, shadowOf(tile.icon.getDrawable()).getCreatedFromResId());
        }
        // One Package tile comes from the server's renamed copy and one is the tile the app adds
        // for the service of type 8, so both must carry the packag icon.
        assertEquals(2, packages); // the server's and the one the app adds
    }

    @Test
    public void emptyNameOrPasswordShowsTheFieldErrorAndSendsNothing() {
        MainActivity main = next(start(), MainActivity.class);
        // Waiting for the eCard request first means the count taken next already includes the
        // calls the form makes on its own, so any growth afterwards comes from the login button.
        waitFor("the eCard list", () -> server.log.stream().anyMatch(call -> call.startsWith("ePin")));
        int calls = server.log.size();
        // With both fields empty, the name field is expected to carry the error.
        main.findViewById(R.id.btn_login).performClick();
        assertEquals(main.getString(R.string.err_msg_name), ((TextInputLayout) main.findViewById(R.id.input_layout_name)).getError());
        ((EditText) main.findViewById(R.id.input_name)).setText("demo");
        // With the name filled and the password still empty, the error moves to the password
        // field.
        main.findViewById(R.id.btn_login).performClick();
        assertEquals(main.getString(R.string.err_msg_password), ((TextInputLayout) main.findViewById(R.id.input_layout_password)).getError());
        // Neither refused click may reach the server.
        assertEquals(calls, server.log.size());
    }

    @Test
    public void wrongPinShowsTheServerErrorAndStays() {
        MainActivity main = next(start(), MainActivity.class);
        logIn(main, "demo", "demo123", "9999", false);
        // 9999 is not the PIN 1234 that the other tests log in with, so the server's refusal text
        // is expected as a toast.
        waitForToast("Wrong PIN.");
        // The absence of a started activity, together with an open form, shows that a wrong PIN
        // keeps the user on the form.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void savedUserIsAskedOnlyForThePinAndANameWithoutPasswordIsFilledIn() {
        // Saving the password makes the next start show the PIN-only dialog instead of the form.
        logInToDashboard(true);
        FakeActivity again = start();
        answerSavedUserPin(again, "1234");
        next(again, SecondActivity.class);

        // commit rather than apply writes the change before start reads it. With the password gone
        // but the name kept, start must open the form with the name filled in.
        prefs().edit().remove("KEY_password").commit();
        MainActivity main = next(start(), MainActivity.class);
        assertEquals("demo", text(main, R.id.input_name));
    }

    @Test
    public void threeWrongPinsOfTheSavedUserClearTheSavedDataAndRestart() {
        logInToDashboard(true);
        FakeActivity start = start();
        answerSavedUserPin(start, "0000");
        // The first wrong PIN leaves two attempts. Waiting for that text also makes sure the first
        // answer was handled before the dialog is answered again.
        waitFor("attempts left", () -> "Remaining attempt 2".equals(start.attemptCountView.getText().toString()));
        answerSavedUserPin(start, "0000");
        answerSavedUserPin(start, "0000");
        // The third wrong PIN must restart FakeActivity with the saved user removed but the server
        // URL kept.
        next(start, FakeActivity.class);
        assertNull(prefs().getString("KEY_userName", null));
        assertEquals("https://localhost:8443/preAppAndroid", prefs().getString("KEY_url", null));
    }

    @Test
    public void otherUserOpensTheLoginForm() {
        logInToDashboard(true);
        FakeActivity start = start();
        waitFor("the PIN dialog", () -> start.pinDialog != null && start.pinDialog.isShowing());
        // The neutral button is the "other user" choice, which leads to the login form instead of
        // PIN entry.
        start.pinDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        next(start, MainActivity.class);
    }

    @Test
    public void theDashboardShowsTheNoticeItIsGiven() throws Exception {
        // The notice is put on the server's account before login, so it reaches the dashboard with
        // the account data.
        server.account().put("notice", "Office closed on Friday");
        logInToDashboard(false);
        // Once the balance shows, the notice dialog must be the latest dialog.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Office closed on Friday", ((TextView) notice.findViewById(R.id.tv_notice)).getText().toString());
    }

    @Test
    public void anExpiringPinOpensThePinScreen() throws Exception {
        JSONObject account = server.account();
        // Setting pinDate on the account before login is what sends the dashboard on to
        // PinActivity.
        account.put("pinDate", 1);
        SecondActivity dashboard = logInToDashboard(false);
        next(dashboard, PinActivity.class);
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheStart() throws Exception {
        SecondActivity dashboard = logInToDashboard(true);
        // Logout asks through a dialog. Its negative button logs out, and its positive button
        // closes the app, as closeEndsTheApp shows.
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        next(dashboard, FakeActivity.class);
        // The server drops the session key and the saved user is cleared, even though the password
        // had been saved.
        assertFalse(server.account().has("key"));
        assertNull(prefs().getString("KEY_userName", null));
    }

    @Test
    public void closeEndsTheApp() {
        SecondActivity dashboard = logInToDashboard(false);
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Closing only finishes the dashboard, so the check waits on isFinishing instead of on a
        // started activity.
        waitFor("the app to close", dashboard::isFinishing);
    }

    @Test
    public void aLoginFormOpenedOfflineLogsInOnceTheNetworkIsBack() {
        FakeActivity start = start();
        // The network goes off only after the key has arrived, so the form opens offline. Turning
        // it back on before logIn checks that the same form can then log in without reopening.
        network(false);
        MainActivity main = next(start, MainActivity.class);
        network(true);
        logIn(main, "demo", "demo123", "1234", false);
        next(main, SecondActivity.class);
    }

    @Test
    public void aRecycledMenuCellShowsItsNewItem() {
        GridView grid = logInToDashboard(false).findViewById(R.id.gridView1);
        MenuAdapter menu = (MenuAdapter) grid.getAdapter();
        View first = menu.getView(0, null, grid);
        View second = menu.getView(1, null, grid);
        // Position 1 is bound twice, once into a new view and once into the recycled view of
        // position 0. Both views must then show item 1's text; a recycled view that kept its old
        // text fails the first assert.
        menu.getView(1, first, grid);
        assertEquals(menu.getItem(1).getValue(), ((TextView) first.findViewById(R.id.text1)).getText().toString());
        assertEquals(menu.getItem(1).getValue(), ((TextView) second.findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void anUpgradeOfTheStoreEmptiesAndRecreatesItsTables() {
        logInToDashboard(false);
        RechargeDatabase store = new RechargeDatabase(RuntimeEnvironment.getApplication());
        // onUpgrade is called directly from version 1 to 2. A query that works but returns no rows
        // shows that the tables were dropped and made again.
        store.onUpgrade(store.getWritableDatabase(), 1, 2);
        Cursor services = store.queryServices();
        assertEquals(0, services.getCount());
        services.close();
    }
}
