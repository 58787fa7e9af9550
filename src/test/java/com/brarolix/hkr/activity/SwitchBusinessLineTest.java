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
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.waitFor;

/** Switching the business line on the main screen's tabs: charging shows the branches with piles, rental all again. */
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
        waitFor(() -> branchesOnMap().size() == 1);
        assertEquals(2, AppContext.SWITCH_BIZ_TYPE);
        assertEquals("[陆家嘴网点]", branchesOnMap().toString());

        pressableWithText(root, "租车").performClick();
        waitFor(() -> branchesOnMap().size() == 2);
        assertEquals(1, AppContext.SWITCH_BIZ_TYPE);
        assertEquals("[人民广场网点, 陆家嘴网点]", branchesOnMap().toString());
    }
}
