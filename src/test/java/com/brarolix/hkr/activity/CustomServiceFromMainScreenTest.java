/*
 * Checks the two entries of the service menu reached from the main screen's 客服 button. The helper
 * boots, locates in Shanghai, answers the start's permission request, opens CustomServiceActivity,
 * presses the given entry and returns the main screen, where both entries' effects show. The hot
 * line must ask before dialling, request CALL_PHONE and start an ACTION_CALL to the hot line
 * number; the online service must request storage and log exactly once under KfStartHelper.
 */
package com.brarolix.hkr.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import backend.Backend;

import static com.brarolix.hkr.activity.MainScreens.bootIntoMainScreen;
import static com.brarolix.hkr.activity.MainScreens.locateInShanghai;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.grantAsked;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** 客服 on the main screen: the hot line is dialled after the phone permission, the online service is started. */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceFromMainScreenTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** From the main screen (its start's permission request answered): 客服, then the entry of the service menu. */
    private static MapWindowActivity chooseInServiceMenu(String entry) throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        // Answers the permissions asked on start, so the checks below see only those asked by the
        // chosen entry.
        grantAsked(main);
        pressableWithText(main.getWindow().getDecorView(), "客服").performClick();
        Intent menu = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomServiceActivity.class.getName(), menu.getComponent().getClassName());
        CustomServiceActivity service = Robolectric.buildActivity(CustomServiceActivity.class, menu).setup().get();
        pressableWithText(service.getWindow().getDecorView(), entry).performClick();
        // Returns the main screen rather than the menu, since the dialogs and started activities
        // of the choice appear there.
        return main;
    }

    @Test
    public void theHotLineIsDialledOnceThePhonePermissionIsGranted() throws Exception {
        MapWindowActivity main = chooseInServiceMenu("客服电话");
        waitFor(() -> shownDialog(main) != null && texts(shownDialog(main).getWindow().getDecorView()).contains("是否拨打客服电话？"));
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "拨打").performClick();

        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), grantAsked(main));
        Intent call = null;
        // Drains every started activity, since other starts may come before the call; the last
        // ACTION_CALL found is kept.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CALL.equals(next.getAction())) call = next;
        }
        assertNotNull("nothing was dialled", call);
        // The call's data must be the tel: URI of the hot line number.
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void theOnlineServiceStartsWithTheUsersPhoneOnceAllowed() throws Exception {
        MapWindowActivity main = chooseInServiceMenu("在线客服");
        // The phone state was allowed at the start; storage is asked now.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), grantAsked(main));
        // Waits until the online service's start has logged under KfStartHelper, then requires
        // exactly one such log, so a second start would fail the test.
        waitFor(() -> !ShadowLog.getLogsForTag("KfStartHelper").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("KfStartHelper").size());
    }
}
