// The start command: runs the app under Robolectric as a user starts it (backend stand-in, the
// manifest's application and launcher activity) and prints what the user sees.
// Run: mvn -q test -Dtest=StartTheApp -Dsurefire.failIfNoSpecifiedTests=false
package example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;

import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTheApp {

    @BeforeClass
    public static void startBackend() {
        String url = Backend.start();
        System.setProperty("hkr.api.base_url", url);
        System.out.println("backend stand-in at " + url);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launcher);
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        System.out.println("started " + launcherClass.getSimpleName());

        waitFor(() -> shownDialog(activity) != null || activity.isFinishing());
        printWindow("top window (" + activity.getClass().getSimpleName() + ")", activity.getWindow().getDecorView());
        Dialog dialog = shownDialog(activity);
        if (dialog == null) {
            System.out.println("no dialog shown");
            return;
        }
        printWindow("dialog", dialog.getWindow().getDecorView());

        View confirm = pressableWithText(dialog.getWindow().getDecorView(), "同意并使用");
        assertNotNull("the dialog has no 同意并使用 button", confirm);
        System.out.println("pressing 同意并使用");
        confirm.performClick();
        waitFor(() -> activity.isFinishing());

        boolean screen = false;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                screen = true;
                System.out.println("next screen: " + next.getComponent().getClassName());
            } else {
                String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                System.out.println("asked: " + next.getAction() + (asked != null ? " " + String.join(", ", asked) : ""));
            }
        }
        if (!screen) {
            System.out.println("no next screen: the router found no \"mainWindow\" yet"
                    + (ShadowToast.getTextOfLatestToast() != null ? " (toast: " + ShadowToast.getTextOfLatestToast() + ")" : ""));
        }
        synchronized (Backend.class) {
            System.out.println("backend stand-in holds " + Backend.state().getAsJsonArray("devices").size() + " device-info and "
                    + Backend.state().getAsJsonArray("behaviors").size() + " behaviour reports");
        }
    }

    private static void printWindow(String name, View root) {
        System.out.println("--- " + name);
        for (String text : texts(root)) System.out.println("  " + text);
    }
}
