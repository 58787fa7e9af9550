package com.rental.branch;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.branch.activity.BranchVehicleDetailActivity;
import com.rental.currentorder.RentalOrders;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * A vehicle's detail (a tap on a vehicle of the branch's list on the main screen opens it):
 * it shows the vehicle the backend holds and the estimate of its package, and renting it makes a
 * rental order for that vehicle, with the fragrance chosen; a user without the deposit is sent to
 * pay it or authorise it instead.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailScreenTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void freshBackend() {
        Backend.start(); // fresh state from the seed for each test
    }

    /** The app started and located, switched to 北京, the member logged in from the menu taps the vehicle on 中关村网点's card. */
    private static BranchVehicleDetailActivity openDetail(String phone, String plate) throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MapWindowActivity main = screen.get();
        MainScreens.locateInShanghai(main);
        MainScreens.switchCity(main, "上海", "北京");
        MainScreens.logInFromTheMenu(main, phone);
        screen.pause().resume();
        View root = main.getWindow().getDecorView();
        MainScreens.map().tapMarker(MainScreens.markerOf("中关村网点"));
        waitFor(() -> texts(root).contains("[京A·E1001]"));
        RecyclerView list = root.findViewById(R.id.branchVehicleRentalList);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> pressableWithText(root, plate) != null);
        pressableWithText(root, plate).performClick();
        return RentalOrders.opened(BranchVehicleDetailActivity.class).get();
    }

    /** The orders made here, after the finished one the seed holds. */
    private static int orders() {
        synchronized (Backend.class) {
            return Backend.state().getAsJsonArray("orders").size() - 1;
        }
    }

    @Test
    public void detailShowsTheListedVehicleAndRentingItMakesAnOrder() throws Exception {
        BranchVehicleDetailActivity page = openDetail("13800000000", "京A·E1002");
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("京A·E1002") && root.findViewById(R.id.flVehicleDetailCouponBtn).isShown());
        assertTrue(texts(root).toString(), texts(root).contains("京A·E1002"));
        assertTrue(texts(root).toString(), texts(root).contains("两厢轿车"));

        // The package offers the estimate: with no trip given, its minimum charge; the estimate
        // opens the cost detail.
        assertEquals("10", ((android.widget.TextView) root.findViewById(R.id.vehicleDetailBookPayPrice)).getText().toString());
        root.findViewById(R.id.flVehicleDetailCouponBtn).performClick();
        Intent estimate = shadowOf(page).getNextStartedActivity();
        assertNotNull("the estimate opened nothing", estimate);
        // It shows the model's picture, which the backend serves (the detail closes without one).
        assertEquals(System.getProperty("hkr.api.base_url") + "images/model501.png",
                estimate.getStringExtra(com.rental.branch.activity.RentalCostValuationActivity.CAR_PICTURE_NET_URL));
        com.rental.branch.activity.RentalCostValuationActivity costs = Robolectric.buildActivity(
                com.rental.branch.activity.RentalCostValuationActivity.class, estimate).setup().get();
        assertFalse("the cost detail closed", costs.isFinishing());
        assertTrue(texts(costs.getWindow().getDecorView()).toString(), texts(costs.getWindow().getDecorView()).toString().contains("10.00"));

        // The vehicle has a fragrance: renting first offers its scents; 森林 is chosen.
        ((CheckBox) root.findViewById(R.id.ckb_agreement)).setChecked(true);
        root.findViewById(R.id.vehicleDetailBookBtnToPay).performClick();
        waitFor(() -> shownDialog(page) != null && texts(shownDialog(page).getWindow().getDecorView()).contains("森林"));
        View dialog = shownDialog(page).getWindow().getDecorView();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("3元/次"));
        android.widget.GridView scents = dialog.findViewById(com.rental.theme.R.id.gv_taste_radio);
        scents.performItemClick(null, 1, 1);
        dialog.findViewById(com.rental.theme.R.id.confirmBtn).performClick();
        waitFor(() -> orders() == 1);
        synchronized (Backend.class) {
            JsonObject order = Backend.state().getAsJsonArray("orders").get(1).getAsJsonObject();
            assertEquals(1, order.get("orderType").getAsInt());
            assertEquals("9002", order.getAsJsonObject("vehicleData").get("vehicleId").getAsString());
            assertEquals("601", order.getAsJsonObject("request").get("billingTemplateId").getAsString());
            assertEquals(1, order.get("fragranceUseFlag").getAsInt());
            assertEquals(2, order.get("fragranceScent").getAsInt());
        }
    }

    @Test
    public void aUserWithoutTheDepositIsOfferedThePreAuthorisation() throws Exception {
        // A user who logged in here and paid no deposit.
        BranchVehicleDetailActivity page = openDetail("13900000000", "京A·E1001");
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("京A·E1001") && root.findViewById(R.id.flVehicleDetailCouponBtn).isShown());
        while (shadowOf(page).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        ((CheckBox) root.findViewById(R.id.ckb_agreement)).setChecked(true);
        root.findViewById(R.id.vehicleDetailBookBtnToPay).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("renting without the deposit opened nothing", next);
        assertEquals(com.rental.branch.activity.DepositAndPreAuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("500.00", next.getStringExtra("depositAmount"));
        assertEquals("9001", next.getStringExtra("vehicleId"));
        assertFalse("no order without the deposit", orders() > 0);
    }
}
