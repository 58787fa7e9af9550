package com.rental.currentorder;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.rental.currentorder.activity.PayOrderActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
    public void signedIn() {
        Backend.start(); // fresh state from the seed for each test
        RentalOrders.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theReturnedOrdersBillShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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

    @Test
    public void aChosenCouponComesOffTheBillThatTheBalancePays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String orderId = RentalOrders.rent("9003").getAsJsonObject("payload").get("orderId").getAsString();
        RentalOrders.call("GET", "hkr-bff-rental/api/v3/rental_pickUp/orderId=" + orderId + "/rentalShopId=102/start", null);
        synchronized (Backend.class) {
            RentalCardTest.heldOrder(orderId).addProperty("runningMileage", "24");
            RentalCardTest.heldOrder(orderId).addProperty("takeTime", System.currentTimeMillis() - 16 * 60000L);
            Backend.state().getAsJsonObject("wallet").addProperty("balance", "50.00");
        }
        RentalOrders.call("PUT", "hkr-bff-rental/api/v1/rental_return/orderId=" + orderId + "/returnVehicle", "{\"rentalShopNo\":\"BJ102\"}");
        SharePreferencesUtil.put(app, "cache_orderId", orderId);
        SharePreferencesUtil.put(app, "orderId", orderId);
        PayOrderActivity page = openPayPage(app);
        View root = page.getWindow().getDecorView();
        pressableWithText(root, "余额支付").performClick();

        // The coupon row opens "couponSelect" with the user's coupons that fit; the 10 off one is picked.
        page.getViewHolder().getCouponSelect().performClick();
        Intent opened = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        com.rental.coupon.activity.CouponSelectActivity select = Robolectric.buildActivity(
                com.rental.coupon.activity.CouponSelectActivity.class, opened).setup().get();
        android.widget.ListView list = select.findViewById(com.rental.coupon.R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getChildCount() > 0 ? list.getChildAt(0) : null, 0, 0);
        waitFor(() -> texts(root).toString().contains("26.80"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("-￥10.00"));

        pressableWithText(root, "去支付").performClick();
        waitFor(() -> balance().equals("23.20"));
        // The main screen then finds the order finished.
        RentalOrders.call("GET", "hkr-app-bff/api/v2/me/orders/uncompleted", null);
        assertEquals(8, RentalCardTest.heldOrder(orderId).get("orderStatus").getAsInt());
        // The coupon is used now (CouponListStatus 4): the pay screen's coupon list offers only the other.
        synchronized (Backend.class) {
            for (com.google.gson.JsonElement e : Backend.state().getAsJsonArray("userCoupons")) {
                if (e.getAsJsonObject().get("id").getAsString().equals("c1")) assertEquals(4, e.getAsJsonObject().get("status").getAsInt());
            }
        }
        String offered = RentalOrders.call("GET", "hkr-bff-rental/api/v1/coupon_user/city_id=3/status=3", null).getAsJsonObject("payload").get("list").toString();
        assertTrue(offered, !offered.contains("\"c1\"") && offered.contains("\"c2\""));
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
