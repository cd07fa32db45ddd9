/*
 * Drives the account screens reached from the dashboard's menu (device lock, profile, password and
 * PIN) through their real views and dialogs, then checks what the server's account and the
 * "MyPref" preferences hold afterwards. Each test logs in through AppHarness, whose server is back
 * at its seed before every test, acts on views by id, and waits on toasts or on state. Replies
 * arrive later on the main looper, so every check that depends on one follows a wait. The static
 * helpers keep the tests down to the steps a user would take.
 */
package plus.sbs.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The lock, profile, password and PIN jobs of the account screens, from the dashboard's menu. */
public class AccountScreensTest extends AppHarness {

    /**
     * Reads the preferences file whose KEY_lock, KEY_userName and KEY_url entries the tests check
     * after a job.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /**
     * The cast to TextView also covers EditText fields, since an EditText is a TextView; a wrong
     * id gives null and a NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events; the screens read it when their button is
     * clicked.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in and opens a screen from the dashboard's menu. */
    static <T extends Activity> T open(int menuItem, Class<T> type) {
        // logIn returns only once the dashboard shows a balance, so its menu exists and the
        // account is loaded before the click.
        SecondActivity dashboard = logIn();
        shadowOf(dashboard).clickMenuItem(menuItem);
        // next fails the test if the started activity is of another class, so a wrong menu id
        // shows as an assertion rather than a cast error.
        return next(dashboard, type);
    }

    /**
     * Identifies the icon by the resource id its drawable was inflated from, as Robolectric
     * records it, rather than by its pixels.
     */
    private static int lockIcon(Activity activity) {
        ImageView icon = activity.findViewById(R.id.image_view_secure);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Answers the lock dialog with the PIN, the box ticked to lock or not. */
    private static void answerLockDialog(boolean lock, String pin) {
        // Takes the most recent dialog, so it must be called right after the action that opened
        // the lock dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_deviceLock)).setChecked(lock);
        ((EditText) dialog.findViewById(R.id.et_pin_lock)).setText(pin);
        // The answer comes later from the server, so callers wait for a toast afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void lockNowLocksTheAccountAndTheMenuUnlocksIt() throws Exception {
        // The icon starts unlocked because the server returns to its seed before each test.
        SecondActivity dashboard = logIn();
        assertEquals(R.drawable.no_security, lockIcon(dashboard));
        // The dashboard's lock reminder dialog leads, through its positive button, to the lock
        // dialog that answerLockDialog fills.
        dashboard.lockRemainderDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answerLockDialog(true, "1234");
        waitForToast("Your device is locked successfully");
        // Both the server's account and the local KEY_lock must turn to 1; the default 0 makes a
        // missing key fail the check.
        assertEquals(1, server.account().getInt("lock"));
        assertEquals(1, prefs().getInt("KEY_lock", 0));

        // A second login reads the lock state afresh, so its icon must be the locked drawable.
        SecondActivity again = logIn();
        assertEquals(R.drawable.secure, lockIcon(again));
        shadowOf(again).clickMenuItem(R.id.action_deviceLock);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With the account locked, the same menu item opens the dialog under its unlock title.
        assertEquals("Unlock Account", ((TextView) dialog.findViewById(R.id.title_lock_device)).getText().toString());
        answerLockDialog(false, "9999");
        waitForToast("Wrong information");
        // The wrong PIN 9999 leaves the server's lock at 1.
        assertEquals(1, server.account().getInt("lock"));
        shadowOf(again).clickMenuItem(R.id.action_deviceLock);
        answerLockDialog(false, "1234");
        waitForToast("Your device is unlocked successfully");
        assertEquals(0, server.account().getInt("lock"));
        // The default is 1 here, so a missing key fails rather than passing as unlocked.
        assertEquals(0, prefs().getInt("KEY_lock", 1));
    }

    @Test
    public void theProfileIsShownAndUpdatedAfterThePassword() throws Exception {
        ProfileActivity profile = open(R.id.action_profile, ProfileActivity.class);
        // The profile comes from the server, so its fields fill in only after a reply.
        waitFor("the profile", () -> "Demo Reseller".equals(text(profile, R.id.input_full_name)));
        assertEquals("01711000000", text(profile, R.id.input_mobile));
        type(profile, R.id.input_full_name, "Demo Shop");
        type(profile, R.id.input_mobile, "01711999999");
        type(profile, R.id.input_email, "shop@example.com");
        // Submitting first asks for the password in a dialog.
        profile.findViewById(R.id.btn_submitUpdtaeProfile).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextInputLayout passLayout = dialog.findViewById(R.id.input_layout_pass);
        // An empty password must keep the dialog open and set the field's error.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Enter you pass", passLayout.getError());
        ((EditText) dialog.findViewById(R.id.et_pass)).setText("demo123");
        // Typing clears the error before the next click.
        assertNull(passLayout.getError());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitForToast("Profile updated successfully.");
        // On success the screen starts the dashboard; next also takes that intent off the queue.
        next(profile, SecondActivity.class);
        JSONObject account = server.account();
        assertEquals("Demo Shop", account.getString("fullname"));
        assertEquals("01711999999", account.getString("mobile"));
        assertEquals("shop@example.com", account.getString("email"));
    }

    @Test
    public void aNewPasswordIsCheckedByTheStandInAndSendsTheUserBackToTheStart() throws Exception {
        PasswordActivity screen = open(R.id.action_pass, PasswordActivity.class);
        type(screen, R.id.input_old_pass, "wrong1");
        type(screen, R.id.input_new_pass, "secret42");
        type(screen, R.id.input_con_pass, "secret42");
        screen.findViewById(R.id.btn_changePass).performClick();
        // The server refuses the wrong old password and keeps the seed's password.
        waitForToast("Wrong current password.");
        assertEquals("demo123", server.account().getString("password"));

        type(screen, R.id.input_old_pass, "demo123");
        screen.findViewById(R.id.btn_changePass).performClick();
        waitForToast("Password changed. Log in with the new password.");
        // After the change the app goes back to its start activity, drops the stored user name and
        // keeps the server URL.
        next(screen, FakeActivity.class);
        assertEquals("secret42", server.account().getString("password"));
        assertNull(prefs().getString("KEY_userName", null));
        assertEquals("https://localhost:8443/preAppAndroid", prefs().getString("KEY_url", null));
    }

    @Test
    public void aNewPinOfTheServersLengthIsStored() throws Exception {
        PinActivity screen = open(R.id.action_pin, PinActivity.class);
        // The required length comes from the server; typing before minPinLength is 4 would check
        // against another length.
        waitFor("the PIN length", () -> screen.minPinLength == 4);
        type(screen, R.id.input_old_pin, "1234");
        type(screen, R.id.input_new_pin, "5678");
        type(screen, R.id.input_con_pin, "5678");
        screen.findViewById(R.id.btn_submitChangePin).performClick();
        waitForToast("PIN changed successfully.");
        // After success the app returns to its start activity, and only then is the server's PIN
        // compared.
        next(screen, FakeActivity.class);
        assertEquals("5678", server.account().getString("pin"));
    }

    @Test
    public void fieldsTheScreensRejectSendNothing() throws Exception {
        SecondActivity dashboard = logIn();
        shadowOf(dashboard).clickMenuItem(R.id.action_pass);
        // Both screens start from the same dashboard; each next takes that screen's started intent
        // in turn.
        PasswordActivity password = next(dashboard, PasswordActivity.class);
        shadowOf(dashboard).clickMenuItem(R.id.action_pin);
        PinActivity pin = next(dashboard, PinActivity.class);
        waitFor("the PIN length", () -> pin.minPinLength == 4);
        // Counted after all loading has finished, so only a send from one of the forms below could
        // change it.
        int calls = server.log.size();

        type(password, R.id.input_old_pass, "demo123");
        type(password, R.id.input_new_pass, "secret42");
        // The confirmation differs from the new password by one digit.
        type(password, R.id.input_con_pass, "secret43");
        password.findViewById(R.id.btn_changePass).performClick();
        assertEquals("Not match confirm password.", ((TextInputLayout) password.findViewById(R.id.input_layout_con_pass)).getError());

        type(pin, R.id.input_old_pin, "1234");
        // A two-digit PIN is below the length 4 fetched from the server.
        type(pin, R.id.input_new_pin, "56");
        pin.findViewById(R.id.btn_submitChangePin).performClick();
        assertEquals("PIN not less then 4 character.", ((TextInputLayout) pin.findViewById(R.id.input_layout_new_pin)).getError());

        shadowOf(dashboard).clickMenuItem(R.id.action_deviceLock);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // An empty PIN in the lock dialog sets its error and keeps the dialog showing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Enter PIN", ((TextInputLayout) dialog.findViewById(R.id.input_layout_pin)).getError());
        assertTrue(dialog.isShowing());
        // An equal count shows that all three forms were stopped locally, with no request sent.
        assertEquals(calls, server.log.size());
    }
}
