/*
 * Rents a Beijing vehicle for the logged-in member, then cancels the order from its card before it
 * is taken. The card's cancel button opens a notice dialog, and that dialog's confirm sends the
 * cancellation. The test then polls the backend's stored order for its new status and checks the
 * vehicle's status there.
 */
package com.rental.currentorder;

import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonElement;
import com.rental.currentorder.R;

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
 * Cancelling an order not yet taken from the card: the notice tells how many cancellations remain
 * today (from the user's count); confirming cancels the order in the backend and frees the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class RentalCancelTest {

    @BeforeClass
    public static void startBackend() {
        // One backend serves the whole class, stopped after its last test.
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void cancellingTheBookedRentalFreesTheVehicle() throws Exception {
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        MapWindowActivity main = screen.get();
        // rentFromTheBranch returns the new order's id, used below to find that order in backend
        // state.
        String orderId = RentalOrders.rentFromTheBranch(screen, "中关村网点", "京A·E1001", null);
        View root = main.getWindow().getDecorView();
        // "[取车]" on the card marks the order as booked but not yet taken, the state this cancel
        // applies to.
        waitFor(() -> texts(root).contains("[取车]"));

        root.findViewById(R.id.btn_order_handler_cancel_order).performClick();
        // The notice appears asynchronously; shownDialog stays null until it does.
        waitFor(() -> shownDialog(main) != null);
        View notice = shownDialog(main).getWindow().getDecorView();
        String shown = texts(notice).toString();
        assertTrue(shown, shown.contains("今日还可取消"));
        pressableWithText(notice, "确认取消").performClick();
        // The request completes asynchronously, so the stored orderStatus is polled until it
        // reaches 16, the value this test expects after a cancel.
        waitFor(() -> RentalCardTest.heldOrder(orderId).get("orderStatus").getAsInt() == 16);
        assertEquals(16, RentalCardTest.heldOrder(orderId).get("orderStatus").getAsInt());
        synchronized (Backend.class) {
            for (JsonElement e : Backend.state().getAsJsonArray("vehicles")) {
                // The vehicle is matched by id "9001" in the backend's vehicle list, and its
                // status must be back to "available".
                if (e.getAsJsonObject().get("vehicleId").getAsString().equals("9001")) {
                    assertEquals("available", e.getAsJsonObject().get("status").getAsString());
                }
            }
        }
    }
}
