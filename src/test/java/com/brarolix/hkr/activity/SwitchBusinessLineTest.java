/*
 * Checks that the business-line tabs on the main screen change which branches are on the map and
 * which card button shows. After booting and locating in Shanghai, pressing 充电 must leave only
 * 陆家嘴网点 and set AppContext.SWITCH_BIZ_TYPE to 2. Pressing 租车 must bring both branches back and set
 * it to 1. The same two card buttons are looked up once and checked in both states.
 */
package com.brarolix.hkr.activity;

import android.view.View;

import com.rental.theme.setting.AppContext;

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
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.waitFor;

/** Switching the business line on the main screen's tabs: charging shows the branches with piles and the card's 扫码, rental all again and 立即用车. */
@RunWith(RobolectricTestRunner.class)
public class SwitchBusinessLineTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theChargingTabShowsTheChargingBranchesAndRentalBringsBackAll() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        View root = main.getWindow().getDecorView();

        pressableWithText(root, "充电").performClick();
        // The tab switch reloads the markers asynchronously, so the count is polled before
        // asserting. Rental shows two branches, so a count of one means the charging filter has
        // applied.
        waitFor(() -> branchesOnMap().size() == 1);
        assertEquals(2, AppContext.SWITCH_BIZ_TYPE);
        assertEquals("[陆家嘴网点]", branchesOnMap().toString());
        // The card offers its 扫码 in place of 立即用车.
        View scan = root.findViewById(com.brarolix.hkr.R.id.scanBtn);
        View go = root.findViewById(com.brarolix.hkr.R.id.goBtn);
        assertTrue(scan.isShown() && !go.isShown());

        pressableWithText(root, "租车").performClick();
        waitFor(() -> branchesOnMap().size() == 2);
        assertEquals(1, AppContext.SWITCH_BIZ_TYPE);
        assertEquals("[人民广场网点, 陆家嘴网点]", branchesOnMap().toString());
        assertTrue(go.isShown() && go.getHeight() > 0 && !scan.isShown());
    }
}
