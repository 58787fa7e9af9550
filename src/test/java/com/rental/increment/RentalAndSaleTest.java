/*
 * Opens the rental-and-sale screens through their router keys, passing the deposit, the order's
 * creation time and its order id as extras, and builds each started intent into an activity. The
 * creation time is set relative to now, so the page's 20-minute countdown starts fresh, already
 * over, or 30 seconds from its end. After a pay press, the payment the backend recorded is read
 * back. After the page is left, the test waits past the deadline and expects no timeout toast.
 * Each case gets a fresh backend, so one case's payments never show in another.
 */
package com.rental.increment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chenenyu.router.Router;
import com.google.gson.JsonObject;
import com.rental.increment.activity.RentalAndSaleApplyClauseActivity;
import com.rental.increment.activity.RentalAndSaleDepositActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Rental-and-sale: the deposit ("rentalAndSaleDepositAction") counts down the order's 20 minutes
 * to pay and pays the deposit of the order (unpaid by WeChat here); the apply clause
 * ("rentalAndSaleApplyClauseAction") shows the agreement page.
 */
@RunWith(RobolectricTestRunner.class)
public class RentalAndSaleTest {

    @BeforeClass
    public static void startBackend() {
        // The address property is set only here, once for the whole class.
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @Before
    public void freshBackend() {
        // Because of this, the payment case can read the payment at index 0 as its own.
        Backend.start(); // fresh backend state for each case
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Under Robolectric the router only records the start, so the recorded intent is built and set
     * up here; a key the router doesn't know leaves no intent and fails the assert.
     */
    private static <T> T open(String key, Bundle extras, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Router.build(key).with(extras).go(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the router found no " + key, started);
        // The raw-typed build lets one helper serve any screen class, and the cast back to T is
        // unchecked.
        return (T) Robolectric.buildActivity((Class) type, started).setup().get();
    }

    @Test
    public void theDepositCountsDownAndWeChatLeavesItUnpaid() throws Exception {
        Bundle extras = new Bundle();
        extras.putString(RentalAndSaleDepositActivity.DEPOSIT_VALUE, "5000");
        // Created now, so the 20-minute window has just begun; a moment later it reads 19:59,
        // which is the 19: the wait looks for.
        extras.putString(RentalAndSaleDepositActivity.CREATE_ORDER_TIME, String.valueOf(System.currentTimeMillis()));
        extras.putString(RentalAndSaleDepositActivity.ORDER_ID, "RS1001");
        RentalAndSaleDepositActivity page = open("rentalAndSaleDepositAction", extras, RentalAndSaleDepositActivity.class);
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("确认支付（19:"));
        // The deposit "5000" is shown with two decimals, as ￥5000.00.
        assertTrue(texts(root).toString(), texts(root).contains("￥5000.00"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("确认支付（19:"));

        root.findViewById(R.id.payDeposi).performClick();
        // The payments array appears only after the pay request, so its presence is awaited before
        // index 0 is read.
        waitFor(() -> Backend.state().has("payments"));
        synchronized (Backend.class) {
            JsonObject payment = Backend.state().getAsJsonArray("payments").get(0).getAsJsonObject();
            assertEquals("rentalAndSaleDeposit", payment.get("kind").getAsString());
            assertEquals("RS1001", payment.get("orderId").getAsString());
            assertEquals(4, payment.get("paymentSource").getAsInt());
            // The payment is on record but still unpaid, and the toast that follows says no client
            // is installed to pay with.
            assertEquals("unpaid", payment.get("status").getAsString());
        }
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("未安装微信客户端，请选择其他支付方式"));
    }

    @Test
    public void anOrderPastItsTwentyMinutesCanNoLongerBePaid() throws Exception {
        Bundle extras = new Bundle();
        extras.putString(RentalAndSaleDepositActivity.DEPOSIT_VALUE, "5000");
        // 21 × 60 × 1000 = 1,260,000 ms ago, one minute past the window, so the countdown starts
        // at its end.
        extras.putString(RentalAndSaleDepositActivity.CREATE_ORDER_TIME, String.valueOf(System.currentTimeMillis() - 21 * 60 * 1000L));
        extras.putString(RentalAndSaleDepositActivity.ORDER_ID, "RS1002");
        RentalAndSaleDepositActivity page = open("rentalAndSaleDepositAction", extras, RentalAndSaleDepositActivity.class);
        View root = page.getWindow().getDecorView();
        // An expired order turns the pay button off; the wait is on that, and then the label is
        // expected to read 00:00.
        waitFor(() -> !root.findViewById(R.id.payDeposi).isEnabled());
        assertTrue(texts(root).toString(), texts(root).toString().contains("确认支付（00:00）"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("订单支付超时"));
    }

    @Test
    public void theApplyClauseShowsTheAgreementPage() {
        // An empty bundle is enough, because the agreement page is opened with no extras.
        RentalAndSaleApplyClauseActivity page = open("rentalAndSaleApplyClauseAction", new Bundle(), RentalAndSaleApplyClauseActivity.class);
        View web = page.findViewById(R.id.webview);
        assertNotNull("no agreement page", web);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void aDepositLeftBeforeItsTwentyMinutesAreUpTellsNothingWhenTheyRunOut() throws Exception {
        Bundle extras = new Bundle();
        extras.putString(RentalAndSaleDepositActivity.DEPOSIT_VALUE, "5000");
        // 20 × 60 × 1000 − 30 × 1000 = 1,170,000 ms ago, which leaves 30 seconds, so the label
        // already shows 00: and counts only seconds.
        extras.putString(RentalAndSaleDepositActivity.CREATE_ORDER_TIME, String.valueOf(System.currentTimeMillis() - 20 * 60 * 1000L + 30 * 1000L));
        extras.putString(RentalAndSaleDepositActivity.ORDER_ID, "RS1003");
        Application app = RuntimeEnvironment.getApplication();
        Router.build("rentalAndSaleDepositAction").with(extras).go(app);
        // Built through a controller rather than the open helper, so the test can drive pause,
        // stop and destroy itself.
        ActivityController<RentalAndSaleDepositActivity> page = Robolectric.buildActivity(RentalAndSaleDepositActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        View root = page.get().getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("确认支付（00:"));
        // The user goes back before the time is up.
        root.findViewById(R.id.leftBtn).performClick();
        // Pressing back only marks the page as finishing, and Robolectric doesn't take it further
        // on its own, hence the explicit lifecycle calls next.
        assertTrue(page.get().isFinishing());
        // The page is taken all the way through destroy before its deadline passes, as a real back
        // press would leave it.
        page.pause().stop().destroy();
        // The time runs out within 30 s; each wait gives up after 20 s.
        for (int wait = 0; wait < 2; wait++) {
            waitFor(() -> ShadowToast.getLatestToast() != null);
        }
        // No toast may appear at all, and the failure message quotes any text that did appear, to
        // show what the left page said.
        assertNull("the page left told " + (ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView())),
                ShadowToast.getLatestToast());
    }
}
