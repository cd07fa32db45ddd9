/*
 * Base for the app's Robolectric tests: one StandInServer per test class, reset to its seed before
 * each test, plus a device with a fixed Android id and storage permissions. The helpers build on
 * each other. launch builds and resumes an activity and idles the looper while synchronized on the
 * server object. next waits for the intent a screen starts and hands it to launch. logIn chains
 * launch and next with the login and PIN forms. waitFor is the single polling loop that every
 * other wait goes through.
 */
package plus.sbs.OneTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app under Robolectric, its host here, against the stand-in server: the server runs in-process for each
 * test class and goes back to its seed before each test. The device has an id and the storage permissions granted,
 * as a user would grant them. Conscrypt is left out: the JDK's own TLS serves the stand-in and the app alike.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppHarness {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // start() returns the server, so the started instance is the one kept.
        server = new StandInServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void prepareDevice() throws Exception {
        // Returning to the seed gives each test the same accounts and lists, whatever an earlier
        // test changed.
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID gives every run the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper, where Volley answers, with its clock going on 20 ms a turn, until the condition holds; fails after 15 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time, because idleFor moves only the looper's own clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs main-looper tasks due within the next 20 ms of looper time, including replies
            // posted from network threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            // The message adds the last toast and the server's call log, which usually show why
            // the condition never held.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast() + "; server calls: " + server.log);
            try {
                // The real sleep gives the server and Volley's threads, which run in real time, a
                // chance to answer between turns.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure rather than a silent early return.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the screen to start another activity, then creates and resumes it as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek leaves the intent queued; getNextStartedActivity then removes it, so each started
        // intent is handled once.
        waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares full class names, so a screen that started a different activity fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /**
     * Creates and resumes an activity and lets its first frames run (its options menu is made then) before the
     * stand-in answers anything, as on a device, where a frame comes long before a reply.
     */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        synchronized (server) {
            // setup() takes the activity through create, start, resume and visible.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // The 100 ms of looper time, still inside the synchronized block, runs the first
            // frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity;
        }
    }

    /** Starts the app and logs in with the login form as the stand-in's user, as a user does; returns the dashboard. */
    protected static SecondActivity logIn() {
        // A null intent lets Robolectric build FakeActivity with its default intent.
        return logIn(launch(FakeActivity.class, null));
    }

    /** Logs in with the login form that the started app opens; returns the dashboard once it shows the balance. */
    protected static SecondActivity logIn(FakeActivity start) {
        // The start activity opens the login form by itself, and next waits for it.
        MainActivity main = next(start, MainActivity.class);
        ((EditText) main.findViewById(R.id.input_name)).setText("demo");
        ((EditText) main.findViewById(R.id.input_password)).setText("demo123");
        main.findViewById(R.id.btn_login).performClick();
        // Login opens a PIN dialog before the dashboard, and 1234 is the PIN the account tests
        // use.
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_pin)).setText("1234");
        pin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SecondActivity dashboard = next(main, SecondActivity.class);
        // The balance fills in only after a server reply, so non-empty text marks a loaded
        // dashboard.
        waitFor("the dashboard", () -> ((TextView) dashboard.findViewById(R.id.user_balance)).getText().length() > 0);
        return dashboard;
    }

    /** Takes the device's network away, or gives it back. */
    protected static void network(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; on gives a connected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The running threads that Volley's request queues send with, four a queue. */
    protected static long volleyThreads() {
        // Counts live NetworkDispatcher threads across the whole JVM, so every running queue's
        // dispatchers count, whichever screen made them.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher && t.isAlive()).count();
    }

    /** Waits for the next toast with the given text. */
    protected static void waitForToast(String text) {
        // Only the latest toast counts; one shown earlier and then replaced no longer matches.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
