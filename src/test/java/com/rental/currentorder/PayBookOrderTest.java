package com.rental.currentorder;

import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.currentorder.activity.PayBookOrderActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Paying a reservation: the reservation card's 去支付 opens its payment screen, where the booked
 * model's reservation cost from the backend shows with the pay ways.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBookOrderTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theReservationsCostShows() throws Exception {
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        View main = screen.get().getWindow().getDecorView();
        // A reservation made at 中关村网点's booking tab (model 小型电动车, its package).
        RentalOrders.bookFromTheBranch(screen, "中关村网点", "小型电动车 | 4");
        waitFor(() -> texts(main).contains("[去支付]"));
        main.findViewById(R.id.tvNotReadyPay).performClick();
        PayBookOrderActivity page = RentalOrders.opened(PayBookOrderActivity.class).get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("5.00"));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("5.00"));
        assertTrue(shown, shown.contains("[去支付]"));

        // WeChat, the way offered first, can't complete here: the pay order the backend made for
        // the reservation stays unpaid, and the page says why.
        pressableWithText(root, "去支付").performClick();
        waitFor(() -> RentalCardTest.toastSays("未安装微信客户端"));
        assertTrue(RentalCardTest.toastSays("未安装微信客户端"));
        synchronized (Backend.class) {
            boolean unpaid = false;
            for (com.google.gson.JsonElement e : Backend.state().getAsJsonArray("payments")) {
                JsonObject p = e.getAsJsonObject();
                unpaid |= "reservation".equals(p.get("kind").getAsString()) && "unpaid".equals(p.get("status").getAsString());
            }
            assertTrue(Backend.state().getAsJsonArray("payments").toString(), unpaid);
        }
    }
}
