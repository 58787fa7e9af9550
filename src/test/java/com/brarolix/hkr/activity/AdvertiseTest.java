/*
 * Drives the app from boot to the main screen, locates it in Shanghai, signs in a phone number and
 * opens 活动 from the left menu, then checks the activity list and the page it leads to. The list
 * must show this city's activity and not another city's, and pressing the entry must start the
 * detail activity, whose web view loads the activity's address on the backend. The backend runs
 * for the whole class, started once before all tests and stopped after them.
 */
package com.brarolix.hkr.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.brarolix.hkr.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static com.brarolix.hkr.activity.MainScreens.bootIntoMainScreen;
import static com.brarolix.hkr.activity.MainScreens.locateInShanghai;
import static com.brarolix.hkr.activity.MainScreens.logInFromTheMenu;
import static com.brarolix.hkr.activity.MainScreens.openFromTheMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The activities of the city ("advertise", from the left menu's 活动) and an activity's page. */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void listsTheCitysActivitiesAndOpensTheChosenOnesPage() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        logInFromTheMenu(main, "13900003333");
        openFromTheMenu(main, "活动");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertiseListActivity.class.getName(), intent.getComponent().getClassName());

        AdvertiseListActivity list = Robolectric.buildActivity(AdvertiseListActivity.class, intent).setup().get();
        View page = list.getWindow().getDecorView();
        // The list fills after the screen is built, so the test waits for the entry before reading
        // the texts; the screen shows the title in brackets, which is how it is matched here.
        waitFor(() -> texts(page).contains("[新人首单立减]"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("活动中心") && shown.contains("[新人首单立减]"));
        // [周末租车特惠] belongs to another city in the backend's data, so its absence shows the list
        // follows the located city.
        assertFalse("an activity of another city is listed", shown.contains("[周末租车特惠]"));

        pressableWithText(page, "新人首单立减").performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(AdvertisementDetailActivity.class.getName(), detail.getComponent().getClassName());
        AdvertisementDetailActivity ad = Robolectric.buildActivity(AdvertisementDetailActivity.class, detail).setup().get();
        assertTrue(texts(ad.getWindow().getDecorView()).contains("新人首单立减"));
        String url = shadowOf((WebView) ad.findViewById(R.id.webview)).getLastLoadedUrl();
        // The expected address is the base URL held in the system property hkr.api.base_url
        // followed by activities/701, the path of the chosen activity.
        assertEquals(System.getProperty("hkr.api.base_url") + "activities/701", url);
    }
}
