/*
 * Covers two flows from the main screen against the started backend. In the first, trip planning
 * opens for a searched place while the city has no stored branches, and the page must offer 重新加载.
 * In the second, a return shop is picked near a searched destination from a branch card's return
 * row. The shop page may offer only branch 102, must post exactly one SelectReturnBranchEvent
 * naming it and then close. The helpers find a visible view by id and the first map in a view
 * tree, and branchesOfTheCityStored also serves PeriodicMapPagesTest.
 */
package com.rental.periodicrental;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.brarolix.hkr.activity.SearchActivity;
import com.brarolix.hkr.activity.SearchForSelectReturnBranchActivity;
import com.rental.currentorder.RentalOrders;
import com.rental.periodicrental.activity.SelectReturnShopActivity;
import com.rental.periodicrental.activity.TripPlanningActivity;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.presenter.PersistencePresenter;
import com.rental.theme.event.SelectReturnBranchEvent;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Trip planning ("tripPlanningActivity") and choosing the return shop ("selectReturnShopActivity")
 * for a destination the user searched, over the city's branches the main screen stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodicScreensTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The city's branches, stored as the main screen stores them on start. */
    static void branchesOfTheCityStored() throws InterruptedException {
        // The switched city id is set to 3 before the presenter updates the shop data for city 3.
        // The method then waits until the database returns at least one shop for that city. It is
        // package-visible so PeriodicMapPagesTest can call it.
        SharePreferencesUtil.put(RuntimeEnvironment.getApplication(), "switch_city_id", "3");
        new PersistencePresenter(RuntimeEnvironment.getApplication()).updateRentalShopBaseData("3", null);
        waitFor(() -> !DBManager.getInstance(RuntimeEnvironment.getApplication()).queryRentalShopListByCityId("3").isEmpty());
    }

    /**
     * Searches depth-first and returns the first match in child order, or null. A subtree whose
     * root is not VISIBLE is skipped whole, so a hidden parent also hides matching children.
     */
    private static View shownWithId(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownWithId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the map of the first TextureMapView or MapView found depth-first. Unlike
     * shownWithId, it does not check visibility.
     */
    static AMap mapOf(View v) {
        if (v instanceof TextureMapView) return ((TextureMapView) v).getMap();
        if (v instanceof MapView) return ((MapView) v).getMap();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AMap found = mapOf(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static class Chosen {
        final List<SelectReturnBranchEvent> events = new ArrayList<>();

        @Subscribe
        public void on(SelectReturnBranchEvent event) {
            events.add(event);
        }
    }

    @Test
    public void tripPlanningWithoutTheCityBranchesSaysSoAndOffersToReload() throws Exception {
        // In 上海, the user presses 行程规划 and picks the place the search finds.
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        pressableWithText(main.getWindow().getDecorView(), "行程规划").performClick();
        SearchActivity search = RentalOrders.opened(SearchActivity.class).get();
        ((EditText) search.findViewById(R.id.searchName)).setText("外滩");
        waitFor(() -> texts(search.getWindow().getDecorView()).contains("[外滩]"));
        // Nothing stored for the city (the main screen's branch update has not come back).
        DBManager.getInstance(RuntimeEnvironment.getApplication()).clearAllRentalShop();
        // The shop table was cleared after the search results showed but before this pick, so the
        // trip planning page opens with no branches for the city.
        pressableWithText(search.getWindow().getDecorView(), "外滩").performClick();
        TripPlanningActivity page = RentalOrders.opened(TripPlanningActivity.class).get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[重新加载]"));
        assertTrue(texts(root).toString(), texts(root).contains("[重新加载]"));
    }

    @Test
    public void choosingAReturnShopNearTheDestinationHandsItBack() throws Exception {
        // In 北京, the user taps 中关村网点 and its card's return branch, and searches the destination.
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        // Switching to 北京 puts 中关村网点 among the branches the map shows, and the card's return row
        // is reached from that marker.
        MainScreens.switchCity(main, "上海", "北京");
        waitFor(() -> MainScreens.branchesOnMap().contains("中关村网点"));
        MainScreens.map().tapMarker(MainScreens.markerOf("中关村网点"));
        // The id is searched among visible views only, so a hidden copy of the return row is never
        // the one clicked.
        waitFor(() -> shownWithId(main.getWindow().getDecorView(), R.id.rootBranchReturn) != null);
        shownWithId(main.getWindow().getDecorView(), R.id.rootBranchReturn).performClick();
        SearchForSelectReturnBranchActivity search = RentalOrders.opened(SearchForSelectReturnBranchActivity.class).get();
        ((EditText) search.findViewById(R.id.searchName)).setText("中关村软件园");
        waitFor(() -> texts(search.getWindow().getDecorView()).contains("[中关村软件园]"));
        pressableWithText(search.getWindow().getDecorView(), "中关村软件园").performClick();
        SelectReturnShopActivity page = RentalOrders.opened(SelectReturnShopActivity.class).get();
        View root = page.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).contains("[中关村软件园]"));

        AMap map = mapOf(root);
        assertNotNull(map);
        // The page's markers come after the page opens, so the loop below waits until at least one
        // exists.
        waitFor(() -> !map.getMapScreenMarkers().isEmpty());
        // Only branches that take cars back from elsewhere are offered: 国贸 (102), not 中关村 (101).
        Marker shop = null;
        // Every marker is checked: none may sit at 39.983, 116.316, and a marker at 39.909,
        // 116.461 becomes the shop. If several sit there, the last one wins.
        for (Marker m : map.getMapScreenMarkers()) {
            assertFalse(Math.abs(m.getPosition().latitude - 39.983) < 1e-6 && Math.abs(m.getPosition().longitude - 116.316) < 1e-6);
            if (Math.abs(m.getPosition().latitude - 39.909) < 1e-6 && Math.abs(m.getPosition().longitude - 116.461) < 1e-6) shop = m;
        }
        assertNotNull("no marker of the branch", shop);
        map.tapMarker(shop);
        waitFor(() -> texts(root).toString().contains("国贸网点"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("国贸网点"));

        // The subscriber is registered just around the press and removed in finally, so it cannot
        // stay registered for later tests even if the click throws. Any event posted after the
        // press returns is missed.
        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        try {
            pressableWithText(root, "选为还车网点").performClick();
        } finally {
            EventBus.getDefault().unregister(chosen);
        }
        // One event only: a second post from the same press would fail here.
        assertEquals(1, chosen.events.size());
        assertEquals("102", chosen.events.get(0).getBranchNameId());
        assertEquals("国贸网点", chosen.events.get(0).getBranchName());
        assertTrue(page.isFinishing());
    }
}
