package com.brarolix.hkr.activity;

import android.content.Intent;
import android.view.View;

import com.brarolix.hkr.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static com.brarolix.hkr.activity.MainScreens.bootIntoMainScreen;
import static com.brarolix.hkr.activity.MainScreens.locateInShanghai;
import static com.brarolix.hkr.activity.MainScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The left menu of a signed-in user: the backend's entries, each opening its route. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theMenuListsTheUsersEntriesAndEachOpensItsScreen() throws Exception {
        signIn("13900001111");
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);

        main.findViewById(R.id.slide_button).performClick();
        waitFor(() -> main.frame.isOpen());
        View slider = main.findViewById(R.id.guide_parent);
        waitFor(() -> texts(slider).contains("[我的行程]"));
        List<String> shown = texts(slider);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("139****1111", "[我的钱包]", "[邀请好友]",
                "[我的行程]", "[消息]", "[活动]", "[帮助中心]", "[关于我们]")));

        String[][] entries = {{"活动", AdvertiseListActivity.class.getName()},
                {"关于我们", "com.rental.aboutus.activity.AboutUsActivity"},
                {"消息", "com.rental.message.activity.MessageActivity"},
                {"我的行程", "com.rental.histotyorder.activity.HistoryOrderListActivity"}};
        for (String[] entry : entries) {
            pressableWithText(slider, entry[0]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(entry[0], entry[1], opened.getComponent().getClassName());
        }
    }
}
