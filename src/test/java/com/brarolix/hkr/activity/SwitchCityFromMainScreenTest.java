/*
 * Covers changing city through the city button on the main screen, with the switch-city page
 * driven by hand through switchTo. The first test goes to 北京, back to 上海 and to 北京 again. It
 * checks the city label, the branch markers, the camera and that no city markers stay visible, and
 * that picking a branch in the search moves the camera to it. The second test checks that, in a
 * city other than the located one, tapping a vehicle marker keeps the branch card up without
 * reloading it.
 */
package com.brarolix.hkr.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.amap.api.maps.model.Marker;
import com.rental.persistencelib.bean.CityData;
import com.rental.theme.enu.MarkerType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.brarolix.hkr.activity.MainScreens.bootIntoMainScreen;
import static com.brarolix.hkr.activity.MainScreens.branchesOnMap;
import static com.brarolix.hkr.activity.MainScreens.locateInShanghai;
import static com.brarolix.hkr.activity.MainScreens.map;
import static com.brarolix.hkr.activity.MainScreens.markerOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** Switching the city from the main screen's city button ("switchCity"). */
@RunWith(RobolectricTestRunner.class)
public class SwitchCityFromMainScreenTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Presses the city button, picks the city on the switch-city screen the router opens, and comes back. */
    private static void switchTo(MapWindowActivity main, String current, String city) throws Exception {
        // The button is found by its label, so the caller must pass the city the main screen shows
        // now. The started intent must aim at SwitchCityActivity, which is then built from it.
        pressableWithText(main.getWindow().getDecorView(), current).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SwitchCityActivity.class.getName(), intent.getComponent().getClassName());
        SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class, intent).setup().get();
        View page = cities.getWindow().getDecorView();
        // The list comes from the backend, so the city entry is awaited before it is clicked.
        waitFor(() -> pressableWithText(page, city) != null);
        pressableWithText(page, city).performClick();
        waitFor(cities::isFinishing);
    }

    /**
     * Counts markers whose object is a CityData and that are visible and not removed; after a city
     * is picked the test expects zero.
     */
    private static long cityMarkers() {
        long n = 0;
        for (Marker m : map().getMapScreenMarkers()) {
            if (m.getObject() instanceof CityData && m.isVisible() && !m.isRemoved()) n++;
        }
        return n;
    }

    @Test
    public void pickingACityShowsItOnTheMainScreen() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        View root = main.getWindow().getDecorView();

        switchTo(main, "上海", "北京");
        waitFor(() -> branchesOnMap().contains("中关村网点"));
        assertTrue(texts(root).toString(), texts(root).contains("[北京]"));
        assertEquals("[中关村网点, 国贸网点]", branchesOnMap().toString());
        assertEquals(0, cityMarkers());
        // A tolerance of 0.1 is enough to tell that the camera moved near 39.9, away from the
        // Shanghai location.
        assertEquals(39.9, map().getCameraPosition().target.latitude, 0.1);
        // The city's branches are stored before the map reads them: no "no branch here" notice.
        for (Toast shown : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            assertFalse(texts(shown.getView()).toString(), texts(shown.getView()).contains("未获取到当前城市可用网点"));
        }

        // Going back checks that the switch works both ways: the label and markers return to the
        // two Shanghai branches.
        switchTo(main, "北京", "上海");
        waitFor(() -> branchesOnMap().contains("人民广场网点"));
        assertTrue(texts(root).toString(), texts(root).contains("[上海]"));
        assertEquals("[人民广场网点, 陆家嘴网点]", branchesOnMap().toString());

        // Back in 北京, picking 国贸网点 from the search moves the map to it.
        switchTo(main, "上海", "北京");
        waitFor(() -> branchesOnMap().contains("国贸网点"));
        pressableWithText(root, "搜索网点或地址").performClick();
        View page = opened(main, SearchActivity.class).getWindow().getDecorView();
        waitFor(() -> pressableWithText(page, "国贸网点") != null);
        pressableWithText(page, "国贸网点").performClick();
        // Polling the longitude catches the camera after its move; both coordinates must then
        // match 国贸网点 to within 0.001.
        waitFor(() -> Math.abs(map().getCameraPosition().target.longitude - 116.461) < 1e-3);
        assertEquals(39.909, map().getCameraPosition().target.latitude, 1e-3);
        assertEquals(116.461, map().getCameraPosition().target.longitude, 1e-3);
    }

    /** In a city other than the one located, tapping a branch's vehicle leaves the branch's card as it is. */
    @Test
    public void tappingAVehicleInAnotherCityLeavesTheBranchCard() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        switchTo(main, "上海", "北京");
        waitFor(() -> branchesOnMap().contains("国贸网点"));
        View card = main.branchVehicleListCard.getContentView();
        map().tapMarker(markerOf("国贸网点"));
        // The card must list the vehicle 京A·E2001, and a vehicle marker must exist, before one can
        // be tapped.
        waitFor(() -> card.isShown() && texts(card).contains("[京A·E2001]") && vehicleMarker() != null);

        map().tapMarker(vehicleMarker());
        // Idling the main looper runs whatever the tap posted, so a reload of the card would show
        // its progress bar before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card.isShown());
        assertFalse("the branch's card is loaded again", loadingShown(main.findViewById(android.R.id.content)));
    }

    /**
     * Returns the first visible, unremoved marker whose title equals the vehicle marker type's
     * title, or null when there is none yet.
     */
    private static Marker vehicleMarker() {
        for (Marker m : map().getMapScreenMarkers()) {
            if (MarkerType.MARKER_TYPE_VEHICLE.getTitle().equals(m.getTitle()) && m.isVisible() && !m.isRemoved()) return m;
        }
        return null;
    }

    /**
     * Walks the view tree depth-first and returns true at the first ProgressBar that is shown; a
     * leaf of any other kind gives false.
     */
    private static boolean loadingShown(View v) {
        if (v instanceof ProgressBar && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (loadingShown(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
