package plus.sbs.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start, log-in and dashboard jobs, from the app's launcher on. */
public class StartAndLoginTest extends AppHarness {

    private MainActivity startToLoginForm() {
        FakeActivity start = launch(FakeActivity.class, null);
        MainActivity main = next(start, MainActivity.class);
        assertTrue(FakeActivity.sharedUrl.equals(server.encKey));
        return main;
    }

    @Test
    public void startGetsTheKeyAndOpensTheLoginForm() {
        startToLoginForm();
        assertEquals("sTart {}", server.log.get(0));
    }

    @Test
    public void logInShowsTheDashboard() {
        MainActivity main = startToLoginForm();
        ((EditText) main.findViewById(R.id.input_name)).setText("demo");
        ((EditText) main.findViewById(R.id.input_password)).setText("demo123");
        main.findViewById(R.id.btn_login).performClick();
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_pin)).setText("1234");
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SecondActivity dashboard = next(main, SecondActivity.class);
        waitFor("balance", () -> ((TextView) dashboard.findViewById(R.id.user_balance)).getText().toString().contains("5000"));
        assertEquals("Demo Reseller", ((TextView) dashboard.findViewById(R.id.user_name)).getText().toString());
    }
}
