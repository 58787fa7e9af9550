/*
 * Exercises the boot screen's agreement dialog against the backend. A later start shows the
 * backend's updated agreements, and confirming them stores the agreement time, sends the device
 * info and enters the app; a boot brought to the front of the running app must keep that app's
 * city; refusing shows a refuse dialog that leads back to the agreement. Each test first resets
 * the static flags confirmAgreement and timeFinish, and the backend's address is published as the
 * system property hkr.api.base_url.
 */
package com.brarolix.hkr.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The boot job: agreement dialog, confirm or refuse, then on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BootActivityTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void freshProcess() {
        // Static fields live on between tests in the same process, so without this reset one
        // test's confirmation would carry into the next.
        BootActivity.confirmAgreement = false;
        BootActivity.timeFinish = false;
    }

    private static int devicesHeld() {
        // Counts the entries of the backend's devices array, read while holding the Backend class
        // monitor.
        synchronized (Backend.class) {
            return Backend.state().getAsJsonArray("devices").size();
        }
    }

    @Test
    public void updatedAgreementsFromTheBackendAreShownOnTheNextStartAndConfirmingEntersTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The first start's agreement is confirmed; the backend holds agreements updated after it.
        MainScreens.bootIntoMainScreen();
        // Taken after the first start, so only a device report from the second start can raise the
        // count.
        int devicesBefore = devicesHeld();
        BootActivity boot = MainScreens.startAgain();
        waitFor(() -> shownDialog(boot) != null);

        Dialog dialog = shownDialog(boot);
        assertNotNull("no agreement dialog", dialog);
        View window = dialog.getWindow().getDecorView();
        // The updated dialog lists the licence link 《营业执照》 as its own text element.
        assertTrue(texts(window).toString(), texts(window).contains("[《营业执照》]"));
        pressableWithText(window, "同意并使用").performClick();
        waitFor(boot::isFinishing);

        // Confirming stores the agreement's update time in shared preferences as a string; the
        // refuse test expects it to stay empty.
        assertEquals("4102444800000", SharePreferencesUtil.get(app, "agreementUpdateTime", ""));
        assertTrue("the device info was not sent", devicesHeld() > devicesBefore);
        // timeFinish being set together with the boot finishing shows the splash ended without an
        // ad and the app moved on.
        assertTrue("the splash ended without ad but the app did not enter", BootActivity.timeFinish && boot.isFinishing());
    }

    @Test
    public void aBootBroughtToFrontOntoTheRunningAppClosesAndKeepsItsSessionValues() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The first boot reaches the main screen and locates it in Shanghai, which is where the
        // 上海市 checked at the end comes from.
        MainScreens.locateInShanghai(MainScreens.bootIntoMainScreen());
        // The system brings the boot screen to the front of the running app's task.
        Intent relaunch = new Intent(app, BootActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks this launch as the system bringing the existing
        // task forward, not as a fresh start.
        BootActivity boot = Robolectric.buildActivity(BootActivity.class, relaunch).setup().get();
        // The backend holds agreements updated since the first start; the user confirms them.
        waitFor(() -> shownDialog(boot) != null);
        pressableWithText(shownDialog(boot).getWindow().getDecorView(), "同意并使用").performClick();
        waitFor(boot::isFinishing);

        assertEquals("the running app's city was wiped", "上海市", SharePreferencesUtil.get(app, "CURRENT_CITY", ""));
    }

    @Test
    public void refusingShowsTheRefuseDialogFromWhichTheAgreementShowsAgain() throws Exception {
        // With the flags reset and no update time stored, this boot shows the agreement dialog.
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        waitFor(() -> shownDialog(boot) != null);
        pressableWithText(shownDialog(boot).getWindow().getDecorView(), "不同意").performClick();
        // Waits again because the refuse dialog takes the agreement dialog's place after the
        // press.
        waitFor(() -> shownDialog(boot) != null);

        View refuse = shownDialog(boot).getWindow().getDecorView();
        assertTrue(texts(refuse).toString(), texts(refuse).contains("[退出应用]"));
        pressableWithText(refuse, "查看协议").performClick();
        waitFor(() -> shownDialog(boot) != null);

        View again = shownDialog(boot).getWindow().getDecorView();
        assertTrue(texts(again).toString(), texts(again).contains("[同意并使用]"));
        // Getting back to the agreement through the refuse dialog must neither set the
        // confirmation flag nor store an update time.
        assertFalse(BootActivity.confirmAgreement);
        assertEquals("", SharePreferencesUtil.get(RuntimeEnvironment.getApplication(), "agreementUpdateTime", ""));
    }
}
