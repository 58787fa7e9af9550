/*
 * Boots the app through its consent dialog into the main map screen and then drives it only by
 * posting EventBus events: order-page events with a fixed branch and a status, vehicle-location
 * events and a return-branch choice. The helpers read the markers of the map singleton's AMap and
 * the fragment in the screen's parent container to see which page and markers are shown. The steps
 * are ordered: the status moves from WAIT_RENTAL to RENTALING to WAIT_PAY. Before the WAIT_PAY
 * event, the city's branches are stored and the take and return branch ids are set in AppContext.
 */
package com.rental.periodicrental;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.amap.api.maps.model.Marker;
import com.brarolix.hkr.activity.BootActivity;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.map.view.impl.MapViewImpl;
import com.rental.periodicrental.fragment.PeriodicPayFragment;
import com.rental.periodicrental.fragment.PeriodicToTakeVehicleFragment;
import com.rental.periodicrental.fragment.PeriodicUsingVehicleFragment;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.event.RentalOrderPageEvent;
import com.rental.theme.event.ShowIntentionReturnBranchEvent;
import com.rental.theme.event.VehicleLocationChangedEvent;
import com.rental.theme.model.BranchInfo;
import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.waitFor;

/**
 * The main screen's periodic pages: as the user's order moves from booked to in use to waiting for
 * payment, the main screen shows the to-take, using and pay map pages with the order's branch.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodicMapPagesTest {

    @BeforeClass
    public static void startBackend() {
        // Backend.start returns the base URL; setting it as this property before booting routes
        // the app's requests to that backend.
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Accepts the consent dialog with 同意并使用, waits for the boot screen to finish and builds the
     * main screen from the last activity intent the boot screen started.
     */
    private static MapWindowActivity bootIntoMainScreen() throws Exception {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        waitFor(() -> shownDialog(boot) != null);
        pressableWithText(shownDialog(boot).getWindow().getDecorView(), "同意并使用").performClick();
        waitFor(boot::isFinishing);
        Intent main = null;
        // Drains every started intent and keeps the last one with a component, so an intent
        // without an explicit target is never taken as the main screen.
        for (Intent next; (next = shadowOf(boot).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) main = next;
        }
        assertNotNull("the boot opened no screen", main);
        return Robolectric.buildActivity(MapWindowActivity.class, main).setup().get();
    }

    /**
     * Builds a new BranchInfo on each call. Its id 102 and its position 39.909, 116.461 are what
     * branchOnMap and markerAt look for later.
     */
    private static BranchInfo branch() {
        BranchInfo info = new BranchInfo();
        info.branchId = "102";
        info.name = "国贸网点";
        info.address = "朝阳区建国门外大街1号";
        info.lat = "39.909";
        info.lng = "116.461";
        info.returnFlag = 2;
        return info;
    }

    /**
     * Returns null when the container holds no fragment, and instanceof on null is false, so the
     * waits keep polling.
     */
    private static Fragment pageOf(MapWindowActivity main) {
        return main.getSupportFragmentManager().findFragmentById(com.brarolix.hkr.R.id.parent);
    }

    /**
     * Matches a marker by the branch id of its attached MapBranchViewData, and counts only markers
     * that are visible and not removed.
     */
    private static boolean branchOnMap(String branchId) {
        for (Marker m : MapViewImpl.getInstance(RuntimeEnvironment.getApplication(), null).getAMap().getMapScreenMarkers()) {
            if (m.getObject() instanceof MapBranchViewData && branchId.equals(((MapBranchViewData) m.getObject()).branchId)
                    && m.isVisible() && !m.isRemoved()) return true;
        }
        return false;
    }

    /**
     * Matches by position within 1e-6 degrees on both axes, so any kind of marker counts, for
     * example the vehicle's marker at 39.95, 116.40.
     */
    private static boolean markerAt(double lat, double lng) {
        for (Marker m : MapViewImpl.getInstance(RuntimeEnvironment.getApplication(), null).getAMap().getMapScreenMarkers()) {
            if (Math.abs(m.getPosition().latitude - lat) < 1e-6 && Math.abs(m.getPosition().longitude - lng) < 1e-6
                    && m.isVisible() && !m.isRemoved()) return true;
        }
        return false;
    }

    /**
     * Each call posts a new non-reservation event carrying branch 102 and the given status code.
     */
    private static void orderNow(int status) {
        RentalOrderPageEvent event = new RentalOrderPageEvent();
        event.isReservationOrder = false;
        event.orderStatus = status;
        event.branchInfo = branch();
        EventBus.getDefault().post(event);
    }

    private static void vehicleAt(double lat, double lng) {
        VehicleLocationChangedEvent event = new VehicleLocationChangedEvent();
        event.setLatitude(lat);
        event.setLongtitude(lng);
        EventBus.getDefault().post(event);
    }

    @Test
    public void theOrdersPagesFollowItsStatusAndShowItsBranch() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();

        orderNow(RentalOrderStatus.WAIT_RENTAL.getCode());
        // Both conditions are polled together: the to-take page can appear before the branch
        // marker is placed.
        waitFor(() -> pageOf(main) instanceof PeriodicToTakeVehicleFragment && branchOnMap("102"));
        assertTrue(String.valueOf(pageOf(main)), pageOf(main) instanceof PeriodicToTakeVehicleFragment);
        assertTrue(branchOnMap("102"));

        orderNow(RentalOrderStatus.RENTALING.getCode());
        waitFor(() -> pageOf(main) instanceof PeriodicUsingVehicleFragment);
        assertTrue(String.valueOf(pageOf(main)), pageOf(main) instanceof PeriodicUsingVehicleFragment);

        // The vehicle stays on the using page after the user picks another return branch.
        vehicleAt(39.95, 116.40);
        // The first position must be on the map before the return-branch choice is posted. The
        // later move then shows whether the using page still follows the vehicle after that
        // choice.
        waitFor(() -> markerAt(39.95, 116.40));
        TakeAndReturnBranchData.BranchInfo picked = new TakeAndReturnBranchData.BranchInfo();
        picked.setId("101");
        ShowIntentionReturnBranchEvent intention = new ShowIntentionReturnBranchEvent();
        intention.setSelectBranchInfo(picked);
        EventBus.getDefault().post(intention);
        vehicleAt(39.96, 116.41);
        waitFor(() -> markerAt(39.96, 116.41));
        assertTrue("the vehicle left the map", markerAt(39.96, 116.41));

        // The pay page shows where the car was taken and returned, from the city's stored branches
        // and the order's take and return branches the order card keeps.
        PeriodicScreensTest.branchesOfTheCityStored();
        // These statics must be set before the WAIT_PAY event, since the pay page reads the take
        // branch 101 and the return branch 102 from them.
        com.rental.theme.setting.AppContext.start_branch_id = "101";
        com.rental.theme.setting.AppContext.end_branch_id = "102";
        orderNow(RentalOrderStatus.WAIT_PAY.getCode());
        waitFor(() -> pageOf(main) instanceof PeriodicPayFragment && markerAt(39.909, 116.461));
        assertTrue(String.valueOf(pageOf(main)), pageOf(main) instanceof PeriodicPayFragment);
        // Two markers are required: one at the take branch's position from the stored branches,
        // and one at the return branch 102's position.
        assertTrue(markerAt(39.983, 116.316));
        assertTrue(markerAt(39.909, 116.461));
        // The screen ends with the order's branch set to the return branch.
        assertEquals("102", com.rental.theme.setting.AppContext.orderBranchId);
    }
}
