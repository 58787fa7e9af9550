/*
 * Checks the main screen once it has been booted and located in Shanghai: the branch names on the
 * map and the texts of the title bar, the business lines and the marker guide. A backend started
 * for the class serves these, and the MainScreens helpers reach the screen the way a user does.
 */
package com.brarolix.hkr.activity;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.brarolix.hkr.activity.MainScreens.bootIntoMainScreen;
import static com.brarolix.hkr.activity.MainScreens.branchesOnMap;
import static com.brarolix.hkr.activity.MainScreens.locateInShanghai;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.texts;

/** The main screen: after the boot's 同意并使用 the router's "mainWindow" shows the city's branches on the map. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void showsTheCitysBranchesTheTitleBarTheBusinessLinesAndTheOperateGuide() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);

        // branchesOnMap keeps the map's marker order, so this string comparison checks the order
        // as well as the names.
        assertEquals("[人民广场网点, 陆家嘴网点]", branchesOnMap().toString());
        String shown = texts(main.getWindow().getDecorView()).toString();
        // Matching against the joined list string requires these six texts to appear next to each
        // other, in this order.
        assertTrue(shown, shown.contains("[上海], [搜索网点或地址], [扫码], [消息], [租车], [充电]"));
        // the guide of the map's markers the backend asks for (userOperationGuide)
        assertTrue(shown, shown.contains("[在地图上选择网点，查看可租车辆]"));
        View menu = main.findViewById(com.brarolix.hkr.R.id.slide_button);
        // The button is only checked for being visible and clickable, not pressed.
        assertTrue(menu.isShown() && menu.hasOnClickListeners());
    }
}
