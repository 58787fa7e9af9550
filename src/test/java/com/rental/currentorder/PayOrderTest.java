package com.rental.currentorder;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.currentorder.activity.ConsumptionsDetailActivity;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.activity.SwitchWayReturnCarActivity;
import com.rental.pay.activity.PaySuccessActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Paying a returned order ("payOrder", as the card's 去支付 opens it): the bill the backend makes
 * from the order (time used, kilometres, cost) shows with the pay ways; WeChat ends unpaid here,
 * the balance pays when it covers the bill.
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

    @Test
    public void theReturnedOrdersBillShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RentalOrders.signIn(app);
        String orderId = RentalOrders.rent("9003").getAsJsonObject("payload").get("orderId").getAsString();
        RentalOrders.call("GET", "hkr-bff-rental/api/v3/rental_pickUp/orderId=" + orderId + "/rentalShopId=102/start", null);
        // 16 minutes and 24 km by the package (0.8 per minute, 1 per km) cost 36.80.
        synchronized (Backend.class) {
            RentalCardTest.heldOrder(orderId).addProperty("runningMileage", "24");
            RentalCardTest.heldOrder(orderId).addProperty("takeTime", System.currentTimeMillis() - 16 * 60000L);
        }
        RentalOrders.call("PUT", "hkr-bff-rental/api/v1/rental_return/orderId=" + orderId + "/returnVehicle", "{\"rentalShopNo\":\"BJ102\"}");
        assertEquals(4, RentalCardTest.heldOrder(orderId).get("orderStatus").getAsInt());

        // The card keeps the order's id when it loads it, and its pay button hands the model over.
        SharePreferencesUtil.put(app, "cache_orderId", orderId);
        SharePreferencesUtil.put(app, "orderId", orderId);
        synchronized (Backend.class) {
            Backend.state().getAsJsonObject("wallet").addProperty("balance", "10.00");
        }
        PayOrderActivity page = openPayPage(app);
        View root = page.getWindow().getDecorView();
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("36.80"));
        assertTrue(shown, shown.contains("24公里"));

        // A balance that doesn't cover the bill: the page's own check refuses it.
        pressableWithText(root, "余额支付").performClick();
        waitFor(() -> RentalCardTest.toastSays("余额不足"));
        assertTrue(RentalCardTest.toastSays("余额不足，请选择其他支付方式"));

        // WeChat, the way offered first, can't complete here: the order stays unpaid.
        pressableWithText(root, "去支付").performClick();
        waitFor(() -> RentalCardTest.toastSays("未安装微信客户端"));
        assertTrue(RentalCardTest.toastSays("未安装微信客户端"));
        assertEquals(4, RentalCardTest.heldOrder(orderId).get("orderStatus").getAsInt());

        // With a balance that covers the bill, paying with it finishes the order.
        synchronized (Backend.class) {
            Backend.state().getAsJsonObject("wallet").addProperty("balance", "50.00");
        }
        page.finish();
        PayOrderActivity again = openPayPage(app);
        View root2 = again.getWindow().getDecorView();
        pressableWithText(root2, "余额支付").performClick();
        pressableWithText(root2, "去支付").performClick();
        waitFor(() -> balance().equals("13.20"));
        // The main screen then finds no open order; the order is finished.
        assertTrue(RentalOrders.call("GET", "hkr-app-bff/api/v2/me/orders/uncompleted", null).toString(),
                !RentalOrders.call("GET", "hkr-app-bff/api/v2/me/orders/uncompleted", null).getAsJsonObject("payload").has("orderId"));
        assertEquals(8, RentalCardTest.heldOrder(orderId).get("orderStatus").getAsInt());
        synchronized (Backend.class) {
            assertEquals("13.20", Backend.state().getAsJsonObject("wallet").get("balance").getAsString());
        }
    }

    /**
     * The member's rental, taken and returned from its card on the main screen: its payment screen
     * offers the member's two coupons; the 10 off one comes off the bill (15.00, the package's
     * minimum charge), whose detail shows its parts, and the balance pays the rest; the coupon is used.
     */
    @Test
    public void aChosenCouponComesOffTheBillThatTheBalancePays() throws Exception {
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        MapWindowActivity main = screen.get();
        RentalOrders.rent("9003");
        screen.pause().resume();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[取车]"));
        pressableWithText(root, "取车").performClick();
        waitFor(() -> shownDialog(main) != null);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "确认取车").performClick();
        waitFor(() -> texts(root).contains("[还车]"));
        pressableWithText(root, "还车").performClick();
        // The return checklist's first row asks for a new layout on every frame (see ReturnCarTest).
        ShadowChoreographer.setPaused(true);
        ActivityController<SwitchWayReturnCarActivity> back = RentalOrders.opened(SwitchWayReturnCarActivity.class);
        View backRoot = back.get().getWindow().getDecorView();
        waitFor(() -> texts(backRoot).contains("[确认还车]"));
        pressableWithText(backRoot, "确认还车").performClick();
        waitFor(() -> shadowOf(back.get()).peekNextStartedActivity() != null);
        back.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
        PayOrderActivity page = RentalOrders.opened(PayOrderActivity.class).get();
        View payRoot = page.getWindow().getDecorView();
        waitFor(() -> texts(payRoot).contains("[2张可用]"));
        assertTrue(texts(payRoot).toString(), texts(payRoot).contains("[去支付]") && texts(payRoot).contains("￥15.00"));

        pressableWithText(payRoot, "优惠券").performClick();
        View select = RentalOrders.opened(com.rental.coupon.activity.CouponSelectActivity.class).get().getWindow().getDecorView();
        waitFor(() -> texts(select).contains("租车立减10元"));
        assertTrue(texts(select).toString(), texts(select).containsAll(java.util.Arrays.asList("租车立减10元", "租车8折")));
        android.widget.ListView coupons = select.findViewById(com.rental.coupon.R.id.listView);
        assertTrue(texts(coupons.getChildAt(0)).toString(), texts(coupons.getChildAt(0)).contains("租车立减10元"));
        coupons.performItemClick(coupons.getChildAt(0), 0, coupons.getItemIdAtPosition(0));
        waitFor(() -> texts(payRoot).contains("-￥10.00"));
        assertTrue(texts(payRoot).toString(), texts(payRoot).contains("￥5.00"));
        pressableWithText(payRoot, "￥15.00").performClick();
        View detail = RentalOrders.opened(ConsumptionsDetailActivity.class).get().getWindow().getDecorView();
        assertTrue(texts(detail).toString(), texts(detail).containsAll(java.util.Arrays.asList("合计", "￥15.00")));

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
    }

    private static String balance() {
        synchronized (Backend.class) {
            return Backend.state().getAsJsonObject("wallet").get("balance").getAsString();
        }
    }

    private static PayOrderActivity openPayPage(Application app) throws InterruptedException {
        Intent intent = new Intent(app, PayOrderActivity.class).putExtra("vehicleModeId", "502");
        PayOrderActivity page = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("36.80"));
        return page;
    }
}
