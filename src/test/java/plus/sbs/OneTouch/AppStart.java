/*
 * Opens the app the way the launcher would and records the screen it lands on. It takes the
 * launcher intent from the package manager, launches that activity, waits for the intent it starts
 * and launches that too. It then lays the window out at 480 by 800, draws it into a bitmap saved
 * as target/app-start.png and prints each visible text. GraphicsMode NATIVE is what gives the
 * drawn bitmap real pixels.
 */
package plus.sbs.OneTouch;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the host's part of opening the app. It starts the stand-in server, launches the
 * manifest's launcher activity as the user would, lets the /sTart exchange finish, then shows the screen the app
 * lands on: writes a picture of it to target/app-start.png and prints the texts on it.
 * Run with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHarness {

    @Test
    public void start() throws Exception {
        // Uses the manifest's launcher entry rather than a named class, so it follows whichever
        // activity the manifest declares.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names no launcher activity", launcher);
        Activity first = launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        // The first activity must start another one; if it never does, waitFor fails after 15 s.
        waitFor("the app to land on a screen", () -> shadowOf(first).peekNextStartedActivity() != null);
        Intent landing = shadowOf(first).getNextStartedActivity();
        Activity screen = launch(Class.forName(landing.getComponent().getClassName()).asSubclass(Activity.class), landing);

        View root = screen.getWindow().getDecorView();
        // Measuring and laying out by hand at a fixed size gives the picture the same size every
        // run.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // A relative path, resolved against the working directory; the target folder must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app landed on " + screen.getClass().getSimpleName() + " (picture: target/app-start.png):");
        printTexts(root);
    }

    /**
     * Walks the view tree depth first; a non-visible view is skipped together with all its
     * children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextViews too, so their texts print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
