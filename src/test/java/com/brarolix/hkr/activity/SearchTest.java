package com.brarolix.hkr.activity;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static com.brarolix.hkr.activity.MainScreens.bootIntoMainScreen;
import static com.brarolix.hkr.activity.MainScreens.gpsFixInShanghai;
import static com.brarolix.hkr.activity.MainScreens.locateInShanghai;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** Searching a branch from the main screen ("searchActivity"): the city's branches with their distance and free vehicles; picking one shows its card. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void listsTheCitysBranchesAndPickingOneShowsItsCard() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        gpsFixInShanghai(main);

        pressableWithText(main.getWindow().getDecorView(), "搜索网点或地址").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(SearchActivity.SEARCH_TYPE_RENTAL, intent.getIntExtra(SearchActivity.INTENT_SEARCH_TYPE, -1));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View page = search.getWindow().getDecorView();
        waitFor(() -> texts(page).toString().contains("陆家嘴网点"));

        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("[人民广场网点]", "[2辆可用]", "[陆家嘴网点]", "[1辆可用]")));
        // Each branch's distance from the user's fix (31.23, 121.47 by GPS, moved by the location SDK into the map's coordinates):
        // metres when near, kilometres from 1000 up.
        // An operating branch that takes its cars back only where they were taken (returnFlag 1) says so.
        assertEquals(shown.toString(), shown.indexOf("[人民广场网点]") + 1, shown.indexOf("[需原网点还车]"));
        assertEquals(shown.toString(), shown.indexOf("[人民广场网点]") + 2, shown.indexOf("[距您438米]"));
        assertEquals(shown.toString(), shown.indexOf("[陆家嘴网点]") + 1, shown.indexOf("[距您2.83公里]"));

        pressableWithText(page, "陆家嘴网点").performClick();
        waitFor(() -> search.isFinishing() && main.branchVehicleListCard.isShown());
        assertTrue(search.isFinishing());
        assertTrue(texts(main.branchVehicleListCard.getContentView()).toString(), texts(main.branchVehicleListCard.getContentView()).contains("陆家嘴网点"));
    }
}
