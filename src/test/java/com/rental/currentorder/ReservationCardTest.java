package com.rental.currentorder;

import android.app.Application;
import android.view.View;

import com.brarolix.hkr.activity.MapWindowActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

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
        String url = Backend.start();
        System.setProperty("hkr.api.base_url", url);
        System.setProperty("hkr.files.base_url", url);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void signedIn() {
        RentalOrders.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theReservationShowsAndIsCancelledWithAReason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String orderId = RentalOrders.book();
        // The main screen's order poll brings the reservation's card by itself.
        MapWindowActivity main = Robolectric.buildActivity(MapWindowActivity.class, new Intent()).setup().get();
        waitFor(() -> shownDialog(main) != null);
        if (shownDialog(main) != null && texts(shownDialog(main).getWindow().getDecorView()).toString().contains("权限访问说明")) {
            pressableWithText(shownDialog(main).getWindow().getDecorView(), "不同意").performClick();
            waitFor(() -> shownDialog(main) == null);
        }
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[取消订单]"));
        assertEquals(16, (int) SharePreferencesUtil.get(app, "orderType", 0));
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
