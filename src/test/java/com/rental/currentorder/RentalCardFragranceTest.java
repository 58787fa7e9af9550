package com.rental.currentorder;

import android.content.Intent;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.currentorder.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The rental order card of the main screen on a vehicle taken at 国贸 (no same-branch return): its
 * fragrance button shows the scent chosen when renting and turns it on; its return branch row
 * opens the return-branch search, whose choice the backend holds for the order.
 */
@RunWith(RobolectricTestRunner.class)
public class RentalCardFragranceTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void aVehicleTakenWhereItNeedNotBeReturnedOffersTheReturnBranchAndItsFragrance() throws Exception {
        // Rented at 国贸 (no same-branch return) with the vehicle's fragrance 海洋, chosen when
        // renting, and taken.
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        MapWindowActivity main = screen.get();
        String orderId = RentalOrders.rentFromTheBranch(screen, "国贸网点", "京A·E2001", "海洋");
        RentalCardTest.taken(main);
        View root = main.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.iv_card_fragrance).isShown());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened so far
        }

        // The fragrance button shows the vehicle's fragrance as the order chose it.
        root.findViewById(R.id.iv_card_fragrance).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent fragrance = shadowOf(main).getNextStartedActivity();
        assertNotNull("the fragrance button opened nothing", fragrance);
        assertEquals(com.rental.currentorder.activity.FragrancePopupActivity.class.getName(), fragrance.getComponent().getClassName());
        assertEquals("海洋", ((com.soltevio.netmodule.bean.order.CurFragranceData.PayloadBean)
                fragrance.getSerializableExtra("current_fragrance")).getCurtFragranceName());
        // Turning it on there reaches the vehicle through the backend.
        com.rental.currentorder.activity.FragrancePopupActivity popup = Robolectric.buildActivity(
                com.rental.currentorder.activity.FragrancePopupActivity.class, fragrance).setup().get();
        popup.findViewById(R.id.btn_switch_fragrance).performClick();
        waitFor(() -> RentalCardTest.heldOrder(orderId).has("fragranceSwitch"));
        assertEquals(1, RentalCardTest.heldOrder(orderId).get("fragranceSwitch").getAsInt());
        assertEquals(1, RentalCardTest.heldOrder(orderId).get("fragranceScent").getAsInt());

        // The return branch row asks where to return; the choice opens the return-branch search
        // with the pickup branch, and the branch chosen there is held for the order.
        root.findViewById(R.id.tv_return_branch_name).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertNotNull("the return branch row opened nothing", search);
        assertEquals(com.brarolix.hkr.activity.SearchForSelectReturnBranchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("102", search.getStringExtra("TAKE_BRANCH_ID"));
        com.brarolix.hkr.activity.SearchForSelectReturnBranchActivity page = Robolectric.buildActivity(
                com.brarolix.hkr.activity.SearchForSelectReturnBranchActivity.class, search).setup().get();
        View pageRoot = page.getWindow().getDecorView();
        waitFor(() -> pressableWithText(pageRoot, "同取车网点") != null);
        pressableWithText(pageRoot, "同取车网点").performClick();
        waitFor(() -> RentalCardTest.heldOrder(orderId).has("intentionShopId"));
        assertEquals("102", RentalCardTest.heldOrder(orderId).get("intentionShopId").getAsString());
        screen.pause().resume();
        waitFor(() -> texts(root).contains("国贸网点") && root.findViewById(R.id.bt_change_return_branch).isShown());
        assertTrue(root.findViewById(R.id.bt_change_return_branch).isShown());
    }

}
