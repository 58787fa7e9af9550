/*
 * Tests the branch detail page under Robolectric against a local backend that runs for the whole
 * class. One test opens the page directly for branch 101, waits for the held name and address to
 * appear, presses the navigation button and checks that the dialog lists the map choice. The other
 * registers a map app as installed, reaches the page from the main map's branch card, picks that
 * app in the dialog and checks the scheme of the intent it starts. Replies arrive asynchronously,
 * so each step polls with waitFor before reading views.
 */
package com.rental.branch;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.branch.activity.BranchDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The branch detail job: a branch's page shows what the backend holds, and offers navigation. */
@RunWith(RobolectricTestRunner.class)
public class BranchDetailTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before both tests, so both read the same backend.
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend once every test of the class has run.
        Backend.stop();
    }

    @Test
    public void branchPageShowsTheHeldBranchAndOffersTheMapApps() throws Exception {
        // As Router.build("BranchDetailActivity").with(bundle) opens it: the branch id in "id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BranchDetailActivity.class).putExtra("id", "101");
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views can be read from the decor view.
        BranchDetailActivity page = Robolectric.buildActivity(BranchDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // The name shows only after the backend replies; the assertions below pass the full text
        // list as their message, so a failure shows what was on screen.
        waitFor(() -> texts(root).contains("中关村网点"));
        assertTrue(texts(root).toString(), texts(root).contains("中关村网点"));
        assertTrue(texts(root).toString(), texts(root).contains("海淀区中关村大街1号"));

        pressableWithText(root, "导航").performClick();
        // The dialog is not shown at once, so the test polls until shownDialog returns one.
        waitFor(() -> shownDialog(page) != null);
        Dialog dialog = shownDialog(page);
        assertNotNull("no map choice", dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(),
                texts(dialog.getWindow().getDecorView()).contains("[高德地图]"));
    }

    /** Gaode is installed on the device; located, the user opens the branch from its card on the map and picks Gaode. */
    @Test
    public void anInstalledMapAppOpensOnTheBranch() throws Exception {
        // A PackageInfo with only its package name set is enough for the shadow package manager to
        // list the package as installed.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        // Reuses the main-screen route of VehicleListCardTest, which leaves the branch card open
        // on the map.
        MapWindowActivity main = VehicleListCardTest.showBranch("中关村网点");
        waitFor(() -> pressableWithText(main.getWindow().getDecorView(), "预约用车") != null);
        pressableWithText(main.getWindow().getDecorView(), "预约用车").performClick();
        waitFor(() -> pressableWithText(main.getWindow().getDecorView(), "网点详情") != null);
        pressableWithText(main.getWindow().getDecorView(), "网点详情").performClick();
        // The detail page is the activity the main screen started, not one built by the test.
        BranchDetailActivity page = opened(main, BranchDetailActivity.class);
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("中关村网点"));
        pressableWithText(page.getWindow().getDecorView(), "导航").performClick();
        waitFor(() -> shownDialog(page) != null);
        pressableWithText(shownDialog(page).getWindow().getDecorView(), "高德地图").performClick();
        // getNextStartedActivity removes the intent it returns, and the null guard makes a missing
        // intent fail the assertion instead of throwing.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("androidamap", next == null ? null : next.getScheme());
    }
}
