/*
 * Robolectric tests of the place search reached from the main screen, with a backend that holds
 * the places and branches. openSearch presses a button by its text and builds SearchActivity from
 * the intent the click recorded. From 搜索网点或地址, picking a result closes the page and moves the
 * map's camera to the place, and text that matches nothing shows the empty message. From 行程规划, the
 * pick is handed to TripPlanningActivity as its destination. That screen then shows the nearest
 * branch and, after 去选车, its vehicles.
 */
package com.brarolix.hkr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.model.LatLng;
import com.brarolix.hkr.R;
import com.rental.periodicrental.activity.TripPlanningActivity;
import com.rental.theme.view.data.PoiData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Backend;

import static com.brarolix.hkr.activity.MainScreens.bootIntoMainScreen;
import static com.brarolix.hkr.activity.MainScreens.gpsFixInShanghai;
import static com.brarolix.hkr.activity.MainScreens.locateInShanghai;
import static com.brarolix.hkr.activity.MainScreens.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Searching a place from the main screen: the map's place search finds the places the backend
 * holds; picking one moves the map there, and from 行程规划 it becomes the trip's destination.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** From the main screen in Shanghai, presses the button and opens the search page it starts. */
    private static SearchActivity openSearch(MapWindowActivity main, String button) {
        // The button is looked up by its visible text in the main screen's view tree.
        pressableWithText(main.getWindow().getDecorView(), button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Both buttons the tests press start SearchActivity; what happens after a pick differs
        // between them, as the two tests show.
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void aPlaceFoundIsPickedAndTheMapMovesThere() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        SearchActivity search = openSearch(main, "搜索网点或地址");
        View page = search.getWindow().getDecorView();

        ((EditText) search.findViewById(R.id.searchName)).setText("外滩");
        // Results arrive asynchronously after the text changes, so the place's row is awaited
        // before it is read or pressed.
        waitFor(() -> texts(page).contains("[外滩]"));
        assertTrue(texts(page).toString(), texts(page).contains("[黄浦区中山东一路]"));
        pressableWithText(page, "外滩").performClick();
        // The camera moves after the pick rather than at once, so the test waits until its
        // latitude is within 1e-6 of 31.2404.
        waitFor(() -> Math.abs(map().getCameraPosition().target.latitude - 31.2404) < 1e-6);
        // Picking a result also finishes the search page.
        assertTrue(search.isFinishing());
        LatLng target = map().getCameraPosition().target;
        assertEquals(31.2404, target.latitude, 1e-6);
        assertEquals(121.4905, target.longitude, 1e-6);

        // A text that names no place nor branch.
        SearchActivity again = openSearch(main, "搜索网点或地址");
        ((EditText) again.findViewById(R.id.searchName)).setText("火星基地");
        // With no match among the places or branches, the page shows 没有查询到结果 instead of rows.
        waitFor(() -> texts(again.getWindow().getDecorView()).contains("没有查询到结果"));
        assertTrue(texts(again.getWindow().getDecorView()).toString(), texts(again.getWindow().getDecorView()).contains("没有查询到结果"));
    }

    @Test
    public void tripPlanningTakesThePlaceFoundAsTheDestination() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        // This keeps a device fix at the same point. Without it the user's position becomes (0,
        // 0), and the nearest branch and its distances would be computed from there.
        gpsFixInShanghai(main);
        SearchActivity search = openSearch(main, "行程规划");
        View page = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.searchName)).setText("外滩");
        waitFor(() -> texts(page).contains("[外滩]"));
        pressableWithText(page, "外滩").performClick();

        // Opened from 行程规划, the pick starts the trip screen instead of moving the map.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(TripPlanningActivity.class.getName(), next.getComponent().getClassName());
        // The extra key is used exactly as spelled, because it has to match the key the search
        // page writes.
        PoiData destination = next.getParcelableExtra("INTENT_REQUEST_DESTINTAIONINFO");
        assertEquals("外滩", destination.getName());
        assertEquals(31.2404, destination.getLat(), 1e-6);
        // The trip screen is built from the recorded intent, so it receives the destination extra.
        TripPlanningActivity trip = Robolectric.buildActivity(TripPlanningActivity.class, next).setup().get();
        View root = trip.getWindow().getDecorView();
        // The trip screen fills in the destination asynchronously, so that text is awaited before
        // the rest is checked.
        waitFor(() -> texts(root).contains("[终点（外滩）]"));
        // The car is taken at the branch nearest the user, which takes it back too (returnFlag 1).
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("[终点（外滩）]", "[人民广场网点]", "2辆车可用")));

        // The card's plate 沪A·E3001 is one of the 2 vehicles the trip screen counted at 人民广场网点.
        pressableWithText(root, "去选车").performClick();
        // 去选车 opens the branch's card with its free vehicles.
        waitFor(() -> texts(root).contains("[沪A·E3001]"));
        assertTrue(texts(root).toString(), texts(root).contains("[沪A·E3001]"));
    }
}
