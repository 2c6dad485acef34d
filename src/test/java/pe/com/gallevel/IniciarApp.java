/*
 * Runs the app in Robolectric from the package's launch intent. It builds each activity that the
 * previous one starts, and stops when one starts nothing within six seconds. It then prints every
 * visible text view of that last activity's content tree, indented by depth, with its id, text and
 * hint.
 */
package pe.com.gallevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start on this machine, not a test: Robolectric hosts the app the way Android would,
 * from the launcher activity of the manifest, against the stand-in server, and this prints what
 * the main screen shows. Run by the README's start command.
 */
public class IniciarApp extends AppTest {

    @Test
    public void iniciar() throws Exception {
        // The launch intent names the manifest's launcher activity; a null intent would skip the
        // loop entirely.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("pe.com.gallevel");
        Activity activity = null;
        while (intent != null) {
            // setup() takes the activity through create, start and resume, so its onCreate work
            // has begun before polling.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Activity actual = activity;
            // Each screen gets up to six seconds of real time to start another activity; one that
            // does not is taken as the main screen.
            long limite = System.currentTimeMillis() + 6000;
            while (shadowOf(actual).peekNextStartedActivity() == null && System.currentTimeMillis() < limite) {
                // The main looper is advanced by 10 ms of clock and the thread sleeps 10 ms, so
                // both scheduled callbacks and replies from background threads get to run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            // getNextStartedActivity consumes the intent. A null result ends the loop, leaving
            // activity on the last screen built.
            intent = shadowOf(actual).getNextStartedActivity();
            System.out.println("Started " + actual.getClass().getSimpleName());
        }
        System.out.println("Main screen of " + activity.getClass().getSimpleName() + ":");
        imprimir(activity.findViewById(android.R.id.content), "");
    }

    private static void imprimir(View vista, String sangria) {
        // Views that are GONE or INVISIBLE are skipped together with all their children.
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            // getResourceEntryName cannot resolve View.NO_ID, so views without an id print an
            // empty id.
            String id = vista.getId() == View.NO_ID ? "" : vista.getResources().getResourceEntryName(vista.getId());
            System.out.println(sangria + vista.getClass().getSimpleName() + " " + id + ": " + texto.getText()
                    + (texto.getHint() == null ? "" : " [" + texto.getHint() + "]"));
        }
        // The instanceof check sits in the loop condition, so a view that is not a ViewGroup
        // prints no children.
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            imprimir(((ViewGroup) vista).getChildAt(i), sangria + "  ");
        }
    }
}
