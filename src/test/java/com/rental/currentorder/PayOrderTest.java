package com.rental.currentorder;

import android.view.View;

import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.currentorder.activity.ConsumptionsDetailActivity;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.pay.activity.PaySuccessActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Paying a returned order ("payOrder", as the app opens it after 还车): the bill the backend makes
 * from the order shows with the pay ways and coupons; the balance pays it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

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
    public void freshBackend() {
        Backend.start(); // fresh state from the seed for each test
    }

    /**
     * The member's rental, taken and returned from its card on the main screen: its payment screen
     * offers the member's two coupons of 北京 (not the one of 上海); the 10 off one comes off the bill (15.00, the package's
     * minimum charge), whose detail shows its parts (the minimum charge among them), and the balance
     * pays the rest; the coupon is used. The vehicle, back at its branch, can then be rented again.
     */
    @Test
    public void aChosenCouponComesOffTheBillThatTheBalancePays() throws Exception {
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        RentalOrders.rentFromTheBranch(screen, "国贸网点", "京A·E2001", null);
        PayOrderActivity page = RentalOrders.takenAndReturned(screen).get();
        View payRoot = page.getWindow().getDecorView();
        waitFor(() -> texts(payRoot).contains("[2张可用]"));
        assertTrue(texts(payRoot).toString(), texts(payRoot).contains("[去支付]") && texts(payRoot).contains("￥15.00"));

        pressableWithText(payRoot, "优惠券").performClick();
        View select = RentalOrders.opened(com.rental.coupon.activity.CouponSelectActivity.class).get().getWindow().getDecorView();
        waitFor(() -> texts(select).contains("租车立减10元"));
        assertTrue(texts(select).toString(), texts(select).containsAll(java.util.Arrays.asList("租车立减10元", "租车8折")));
        // The member's coupon held for 上海 is not offered on this 北京 order.
        assertFalse(texts(select).toString(), texts(select).contains("上海租车立减5元"));
        android.widget.ListView coupons = select.findViewById(com.rental.coupon.R.id.listView);
        assertTrue(texts(coupons.getChildAt(0)).toString(), texts(coupons.getChildAt(0)).contains("租车立减10元"));
        coupons.performItemClick(coupons.getChildAt(0), 0, coupons.getItemIdAtPosition(0));
        waitFor(() -> texts(payRoot).contains("-￥10.00"));
        assertTrue(texts(payRoot).toString(), texts(payRoot).contains("￥5.00"));
        pressableWithText(payRoot, "￥15.00").performClick();
        View detail = RentalOrders.opened(ConsumptionsDetailActivity.class).get().getWindow().getDecorView();
        // Its parts add up: no minutes or kilometres to speak of, so the minimum charge.
        assertEquals(java.util.Arrays.asList("合计", "￥15.00", "时长费", "￥0.00", "里程费(0km)", "￥0.00", "[最低消费￥15.00]"),
                texts(detail).subList(texts(detail).indexOf("合计"), texts(detail).size()));

        pressableWithText(payRoot, "余额支付").performClick();
        pressableWithText(payRoot, "去支付").performClick();
        View done = RentalOrders.opened(PaySuccessActivity.class).get().getWindow().getDecorView();
        assertTrue(texts(done).toString(), texts(done).containsAll(java.util.Arrays.asList("5.00元", "余额支付")));
        assertEquals("45.00", balance());
        synchronized (Backend.class) {
            for (com.google.gson.JsonElement e : Backend.state().getAsJsonArray("userCoupons")) {
                if (e.getAsJsonObject().get("id").getAsString().equals("c1")) assertEquals(4, e.getAsJsonObject().get("status").getAsInt());
            }
        }

        // Returned at its branch, the vehicle is offered there again: 完成, and the member rents it once more.
        pressableWithText(done, "完成").performClick();
        RentalOrders.backOnTheMainScreen(screen);
        String again = RentalOrders.rentFromTheBranch(screen, "国贸网点", "京A·E2001", null);
        assertEquals("京A·E2001", RentalCardTest.heldOrder(again).getAsJsonObject("vehicleData").get("vno").getAsString());
    }

    private static String balance() {
        synchronized (Backend.class) {
            return Backend.state().getAsJsonObject("wallet").get("balance").getAsString();
        }
    }
}
