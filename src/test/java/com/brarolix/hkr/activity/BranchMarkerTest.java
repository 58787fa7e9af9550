package com.brarolix.hkr.activity;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static com.brarolix.hkr.activity.MainScreens.bootIntoMainScreen;
import static com.brarolix.hkr.activity.MainScreens.locateInShanghai;
import static com.brarolix.hkr.activity.MainScreens.map;
import static com.brarolix.hkr.activity.MainScreens.markerOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** Tapping a branch's marker on the main screen opens the branch's card with its vehicles. */
@RunWith(RobolectricTestRunner.class)
public class BranchMarkerTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void tappingABranchOpensItsCardWithItsVehicles() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        View card = main.branchVehicleListCard.getContentView();
        assertFalse(card.isShown());

        map().tapMarker(markerOf("人民广场网点"));
        waitFor(() -> card.isShown() && texts(card).contains("[沪A·E3001]"));

        List<String> shown = texts(card);
        assertTrue(shown.toString(), shown.contains("人民广场网点") && shown.contains("[沪A·E3001]"));
        assertTrue(main.branchVehicleListCard.isShown());
        assertFalse("the top menu stays over the card", main.topMenuCard.getContentView().isShown());
    }
}
