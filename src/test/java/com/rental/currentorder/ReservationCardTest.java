package com.rental.currentorder;

import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The reservation card of the main screen, on the reservation the booking made: it waits for its
 * prepayment (去支付), and its vehicle can't be taken before; cancelling asks for a reason (confirming without one shows the card's own
 * message) and then cancels the reservation in the backend, freeing its vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationCardTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theReservationShowsAndIsCancelledWithAReason() throws Exception {
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        MapWindowActivity main = screen.get();
        String orderId = RentalOrders.bookFromTheBranch(screen, "中关村网点", "小型电动车 | 4");
        // Back on the main screen, its order poll brings the reservation's card by itself.
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[取消订单]"));
        assertEquals(16, (int) SharePreferencesUtil.get(main, "orderType", 0));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("待支付") && shown.contains("[去支付]") && !shown.contains("[取车]"));
        assertTrue(shown, shown.contains("中关村网点"));

        pressableWithText(root, "取消订单").performClick();
        waitFor(() -> shownDialog(main) != null && texts(shownDialog(main).getWindow().getDecorView()).toString().contains("行程有变"));
        View dialog = shownDialog(main).getWindow().getDecorView();
        View confirm = dialog.findViewById(com.rental.currentorder.R.id.tvConfirmBtn);
        confirm.performClick();
        waitFor(() -> RentalCardTest.toastSays("请选择取消原因"));
        assertTrue(RentalCardTest.toastSays("请选择取消原因"));
        assertEquals(1, RentalCardTest.heldOrder(orderId).get("orderStatus").getAsInt());

        pressableWithText(dialog, "行程有变").performClick();
        confirm.performClick();
        waitFor(() -> RentalCardTest.heldOrder(orderId).get("orderStatus").getAsInt() == 16);
        assertEquals(16, RentalCardTest.heldOrder(orderId).get("orderStatus").getAsInt());
        assertEquals("1", RentalCardTest.heldOrder(orderId).get("cancelReasonId").getAsString());
    }
}
