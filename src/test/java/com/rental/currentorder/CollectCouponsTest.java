/*
 * Runs one end-to-end flow against a backend started once for the class. The member boots the main
 * screen, is located in 上海 and logs in. The member then taps the branch marker, opens the
 * vehicle's detail and its coupon offer, and collects. The UI side waits for "领取" to vanish; the
 * backend side reads the stored collection while holding the Backend class lock.
 */
package com.rental.currentorder;

import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonArray;
import com.rental.branch.activity.BranchVehicleDetailActivity;
import com.rental.currentorder.activity.CollectCouponsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.brarolix.hkr.activity.MainScreens.map;
import static com.brarolix.hkr.activity.MainScreens.markerOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The coupon package job: the seed's member, logged in from the menu in 上海, opens a vehicle from
 * 人民广场网点's card whose detail offers the package the backend holds; its coupons show, and
 * collecting one is stored by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectCouponsTest {

    @BeforeClass
    public static void startBackend() {
        // One backend serves the whole class; its state is not reset between tests.
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void collectingACouponIsStored() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        // The branch card shows inside the main screen's window after the marker tap, so the decor
        // view is searched for its vehicle row.
        View card = main.getWindow().getDecorView();
        map().tapMarker(markerOf("人民广场网点"));
        // The branch's vehicles load asynchronously; waitFor polls until the plate is pressable.
        waitFor(() -> pressableWithText(card, "沪A·E3001") != null);
        pressableWithText(card, "沪A·E3001").performClick();
        BranchVehicleDetailActivity detail = RentalOrders.opened(BranchVehicleDetailActivity.class).get();
        View offer = detail.findViewById(com.rental.branch.R.id.coupon1);
        // The offer stays hidden until the detail has its package data, so it is only clicked once
        // VISIBLE.
        waitFor(() -> offer.getVisibility() == View.VISIBLE);
        offer.performClick();

        CollectCouponsActivity page = RentalOrders.opened(CollectCouponsActivity.class).get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("新人租车券"));
        pressableWithText(root, "领取").performClick();
        // The button vanishing is the screen's sign that the collect finished, so backend state is
        // read only after it.
        waitFor(() -> pressableWithText(root, "领取") == null);

        assertNull(pressableWithText(root, "领取"));
        // Backend state is read while holding the Backend class lock, as the other tests here do.
        synchronized (Backend.class) {
            JsonArray got = Backend.state().getAsJsonArray("collectedCoupons");
            // Exactly one stored record from one click, and it must be coupon "c7".
            assertEquals(1, got.size());
            assertEquals("c7", got.get(0).getAsJsonObject().get("couponId").getAsString());
        }
    }
}
