// The start command: runs the app under Robolectric as a user starts it (backend stand-in, the
// manifest's application and launcher activity) and prints what the user sees.
// Run: mvn -q test -Dtest=StartTheApp -Dsurefire.failIfNoSpecifiedTests=false
package example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.Manifest;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.map.view.impl.MapViewImpl;

import java.util.ArrayList;
import java.util.List;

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

/**
 * One case runs the launch path end to end: the launcher activity, its agreement dialog, the
 * screen the router starts next, and the main screen with a location. It prints each window's
 * texts and, at the end, what the backend received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTheApp {

    @BeforeClass
    public static void startBackend() {
        // Backend.start returns the backend's base URL. Both system properties are set before the
        // case builds any activity, and the printed URL shows where requests go.
        String url = Backend.start();
        System.setProperty("hkr.api.base_url", url);
        System.setProperty("hkr.files.base_url", url);
        System.out.println("backend stand-in at " + url);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void start() throws Exception {
        // Robolectric builds the manifest's application, whose class is printed.
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The package manager answers null when no activity is marked as launcher, which the
        // assert reports.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launcher);
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the launcher through create, start and resume, as a user's launch would.
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        System.out.println("started " + launcherClass.getSimpleName());

        // Either a dialog or the screen finishing on its own ends the wait. The top window is
        // printed in both cases.
        waitFor(() -> shownDialog(activity) != null || activity.isFinishing());
        printWindow("top window (" + activity.getClass().getSimpleName() + ")", activity.getWindow().getDecorView());
        Dialog dialog = shownDialog(activity);
        // Without a dialog the run ends here, and the backend's counts are not printed.
        if (dialog == null) {
            System.out.println("no dialog shown");
            return;
        }
        printWindow("dialog", dialog.getWindow().getDecorView());

        View confirm = pressableWithText(dialog.getWindow().getDecorView(), "同意并使用");
        assertNotNull("the dialog has no 同意并使用 button", confirm);
        System.out.println("pressing 同意并使用");
        confirm.performClick();
        // Once the launcher finishes after the press, the screens and requests it started are
        // read.
        waitFor(() -> activity.isFinishing());

        Intent mainWindow = null;
        // Every started intent is drained. One with a component is a screen, and the last such is
        // kept as mainWindow. One without a component is printed as a permission request with its
        // names. For a request followed by a screen, asked is printed and mainWindow is the
        // screen.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                mainWindow = next;
                System.out.println("next screen: " + next.getComponent().getClassName());
            } else {
                String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                System.out.println("asked: " + next.getAction() + (asked != null ? " " + String.join(", ", asked) : ""));
            }
        }
        if (mainWindow == null) {
            // The latest toast, if any, is added as the only other clue.
            System.out.println("no next screen: the router found no \"mainWindow\""
                    + (ShadowToast.getTextOfLatestToast() != null ? " (toast: " + ShadowToast.getTextOfLatestToast() + ")" : ""));
        } else {
            showMainScreen(mainWindow);
        }
        // These are the counts of device-info and behaviour reports the backend got during the
        // run, read under its lock.
        synchronized (Backend.class) {
            System.out.println("backend stand-in holds " + Backend.state().getAsJsonArray("devices").size() + " device-info and "
                    + Backend.state().getAsJsonArray("behaviors").size() + " behaviour reports");
        }
    }

    /**
     * The router's "mainWindow": the main screen. It asks to use the location; the user agrees and
     * the device (here the host) reports a position in Shanghai, so the map shows that city's
     * branches from the backend stand-in.
     */
    private static void showMainScreen(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(cls, intent).setup().get();
        // The location prompt is awaited. If none shows, the run goes on without granting
        // permissions.
        waitFor(() -> shownDialog(main) != null);
        Dialog prompt = shownDialog(main);
        if (prompt != null) {
            printWindow("dialog", prompt.getWindow().getDecorView());
            // Permissions are granted before 同意 is pressed, so the app finds them held when it
            // checks.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            System.out.println("pressing 同意, allowing the location");
            pressableWithText(prompt.getWindow().getDecorView(), "同意").performClick();
        }
        // Gets the map of the map view singleton obtained for the main screen.
        AMap map = MapViewImpl.getInstance(main, null).getAMap();
        // A location source is set once the app turns location on, and the fix below is fed to it.
        waitFor(() -> map.getLocationSource() != null);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setAdCode("310101");
        fix.setCity("上海市");
        fix.setAddress("黄浦区");
        // Error code 0 is AMap's success code. The fix is then handed straight to the location
        // source's listener, so the app takes it as the device's position.
        fix.setErrorCode(0);
        System.out.println("the device reports its position: 上海市黄浦区 (31.23, 121.47)");
        ((AMapLocationListener) map.getLocationSource()).onLocationChanged(fix);
        // Branch markers appear once the city's branches arrive from the backend.
        waitFor(() -> !branchesOn(map).isEmpty());

        View root = main.getWindow().getDecorView();
        printWindow("main screen (" + cls.getSimpleName() + ")", root);
        System.out.println("--- branches on the map");
        for (String branch : branchesOn(map)) System.out.println("  " + branch);
        System.out.println("--- buttons without text");
        // Each touchable with a content description and a click listener is listed by its
        // description.
        for (View v : root.getTouchables()) {
            if (v.getContentDescription() != null && v.hasOnClickListeners()) {
                System.out.println("  button [" + v.getContentDescription() + "]");
            }
        }
    }

    private static List<String> branchesOn(AMap map) {
        // Only visible markers carrying branch data count, each listed as its name and its
        // available car count.
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.isVisible() && m.getObject() instanceof MapBranchViewData) {
                MapBranchViewData branch = (MapBranchViewData) m.getObject();
                out.add(branch.getName() + " (" + branch.car + " 辆可用)");
            }
        }
        return out;
    }

    private static void printWindow(String name, View root) {
        System.out.println("--- " + name);
        // Prints each text of the window on its own line, under the window's name.
        for (String text : texts(root)) System.out.println("  " + text);
    }
}
