package com.rental.currentorder;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chenenyu.router.Router;
import com.google.gson.JsonObject;
import com.rental.currentorder.activity.PayBookOrderActivity;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Paying a reservation ("payBookOrderActivity", as the reservation card's pay button opens it):
 * the booked model's reservation cost from the backend shows with the pay ways.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBookOrderTest {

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
    public void theReservationsCostShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A reservation as the booking screen makes it (branch 101, model 小型电动车, its package).
        String orderId = RentalOrders.book();

        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isBookPrePay", true);
        Router.build("payBookOrderActivity").with(bundle).go(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the router found no reservation pay screen", started);
        assertEquals(PayBookOrderActivity.class.getName(), started.getComponent().getClassName());
        PayBookOrderActivity page = Robolectric.buildActivity(PayBookOrderActivity.class, started).setup().get();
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
