package com.rental.histotyorder;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.chenenyu.router.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.histotyorder.activity.HistoryOrderListActivity;
import com.rental.histotyorder.activity.MyOrderBookActivity;
import com.rental.theme.event.EventCommand;
import com.rental.theme.setting.AppContext;

import org.greenrobot.eventbus.EventBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * From the order history ("historyOrder"), the user opens a finished order's detail: a booking's
 * ("myOrderBookActivity", the booking list under the rental tab). The orders are those the booking
 * job made, the first one since finished (returned and paid). A rental's bill is PaymentDetailTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryOrderDetailTest {

    private static String base;

    @BeforeClass
    public static void startBackend() {
        base = Backend.start();
        System.setProperty("hkr.api.base_url", base);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void freshBackend() {
        Backend.start();
    }

    /** Sends what the booking or rental screen sends. */
    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** Books model 501 at branch 101 with its time-based package, as the booking screen does. */
    private static void book() throws Exception {
        post("carsale-bff-app/reservation/api/v2/order/book", "{\"branchSid\":\"101\",\"bookVehicleModelId\":\"501\","
                + "\"billingTemplateId\":\"601\",\"estimatedPickupTime\":" + (System.currentTimeMillis() + 3600000L) + "}");
    }

    /**
     * The held order, since taken, used 50 minutes and 12 km, returned and paid (what the
     * current-order and pay jobs do to it).
     */
    private static String finishLast(String paid) {
        synchronized (Backend.class) {
            JsonArray orders = Backend.state().getAsJsonArray("orders");
            JsonObject o = orders.get(orders.size() - 1).getAsJsonObject();
            long now = System.currentTimeMillis();
            o.addProperty("takeTime", now - 3600000L);
            o.addProperty("returnTime", now - 600000L);
            o.addProperty("payAmount", paid);
            o.addProperty("runningMileage", "12");
            o.addProperty("orderStatus", 8);
            return o.get("orderID").getAsString();
        }
    }

    private static HistoryOrderListActivity openHistory() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.SWITCH_BIZ_TYPE = 1;
        Router.build("historyOrder").go(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        HistoryOrderListActivity page = Robolectric.buildActivity(HistoryOrderListActivity.class, opened).setup().get();
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(0);
        return page;
    }

    @Test
    public void theBookingListShowsTheHeldReservationsAndAFinishedOnesDetail() throws Exception {
        book();
        String finished = finishLast("36.50");
        book();
        // The second one's vehicle was since taken: the reservation is in use.
        synchronized (Backend.class) {
            JsonArray orders = Backend.state().getAsJsonArray("orders");
            orders.get(orders.size() - 1).getAsJsonObject().addProperty("takeTime", System.currentTimeMillis());
            orders.get(orders.size() - 1).getAsJsonObject().addProperty("orderStatus", 2);
        }

        HistoryOrderListActivity history = openHistory();
        View root = history.getWindow().getDecorView();
        ((ViewPager) root.findViewById(R.id.vpHistoryRentalBookOrderList)).setCurrentItem(1);
        waitFor(() -> texts(root).toString().contains("京A·E1002"));
        List<String> shown = texts(root);
        // The finished booking and the one in use, each with its state.
        assertTrue(shown.toString(), shown.contains("[京A·E1001]"));
        assertTrue(shown.toString(), shown.contains("[已完成]"));
        assertTrue(shown.toString(), shown.contains("[京A·E1002]"));
        assertTrue(shown.toString(), shown.contains("[用车中]"));

        pressableWithText(root, "京A·E1001").performClick();
        Intent next = shadowOf(history).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MyOrderBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(finished, next.getStringExtra("his_order_id"));

        MyOrderBookActivity detail = Robolectric.buildActivity(MyOrderBookActivity.class, next).setup().get();
        View page = detail.getWindow().getDecorView();
        waitFor(() -> texts(page).toString().contains("京A·E1001"));
        shown = texts(page);
        assertTrue(shown.toString(), shown.contains("京A·E1001"));
        assertTrue(shown.toString(), shown.contains("小型电动车 4座"));
        assertTrue(shown.toString(), shown.contains("中关村网点"));
        assertTrue(shown.toString(), shown.contains("分时计费"));
        assertTrue(shown.toString(), shown.toString().contains("36.5"));
        assertTrue(shown.toString(), shown.contains("预订成功"));
        assertTrue(shown.toString(), shown.contains("还车"));
    }

    @Test
    public void aBookingStillInUseLeadsBackToTheCurrentOrderInsteadOfADetail() throws Exception {
        book();
        HistoryOrderListActivity history = openHistory();
        View root = history.getWindow().getDecorView();
        ((ViewPager) root.findViewById(R.id.vpHistoryRentalBookOrderList)).setCurrentItem(1);
        waitFor(() -> pressableWithText(root, "京A·E1001") != null);
        EventBus.getDefault().removeStickyEvent(EventCommand.class);
        AppContext.IS_CURRENTBOOK_ORDER_BYONCLICK = false;

        pressableWithText(root, "京A·E1001").performClick();
        // No detail screen: the main screen is told to show the current order, as a booking's.
        assertNull(shadowOf(history).getNextStartedActivity());
        assertTrue(history.isFinishing());
        assertEquals(3, AppContext.SWITCH_BIZ_TYPE);
        assertTrue(AppContext.IS_CURRENTBOOK_ORDER_BYONCLICK);
        EventCommand sent = EventBus.getDefault().getStickyEvent(EventCommand.class);
        assertNotNull(sent);
        assertTrue(sent.showCurrentOrder);
    }
}
