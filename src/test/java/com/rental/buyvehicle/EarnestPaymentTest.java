/*
 * Drives the earnest payment against a local Backend whose URL is published as hkr.api.base_url
 * before any screen is built. agreeToClause opens ClauseActivity with order BV1001 and payment
 * 2000, presses its agree button, and builds EarnestPaymentActivity from the intent that press
 * started. Each case then presses submit and checks two things: the payments the backend recorded,
 * read under a lock on Backend.class, and the toast the page shows.
 */
package com.rental.buyvehicle;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.rental.buyvehicle.activity.ClauseActivity;
import com.rental.buyvehicle.activity.EarnestPaymentActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Buying a vehicle: agreeing to the earnest clause opens the earnest payment ("earnestAction"),
 * which pays the held purchase order's earnest; WeChat can't pay here, so it ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnestPaymentTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @Before
    public void freshBackend() {
        // The returned URL is ignored here, so the property keeps the one set in startBackend.
        Backend.start(); // fresh backend state for each case
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Counts recorded payments; a state with no payments key counts as 0 instead of failing.
     */
    private static int payments() {
        synchronized (Backend.class) {
            return Backend.state().has("payments") ? Backend.state().getAsJsonArray("payments").size() : 0;
        }
    }

    private static EarnestPaymentActivity agreeToClause(String storeId) {
        Application app = RuntimeEnvironment.getApplication();
        Intent clauseIntent = new Intent(app, ClauseActivity.class)
                .putExtra("orderId", "BV1001").putExtra("payment", "2000");
        // A null storeId leaves the extra out altogether, which the second case relies on.
        if (storeId != null) clauseIntent.putExtra("storeId", storeId);
        ClauseActivity clause = Robolectric.buildActivity(ClauseActivity.class, clauseIntent).setup().get();
        clause.findViewById(R.id.btn_agree).performClick();
        // Takes the intent the agree press started; null means the press opened nothing.
        Intent earnest = shadowOf(app).getNextStartedActivity();
        assertNotNull("agreeing opened nothing", earnest);
        return Robolectric.buildActivity(EarnestPaymentActivity.class, earnest).setup().get();
    }

    @Test
    public void agreeingOpensTheEarnestAndWeChatLeavesItUnpaid() throws Exception {
        EarnestPaymentActivity page = agreeToClause("101");
        View root = page.getWindow().getDecorView();
        // The payment extra "2000" is shown with two decimals, as "￥2000.00".
        assertTrue(texts(root).toString(), texts(root).contains("￥2000.00"));

        page.findViewById(R.id.submit).performClick();
        // The count is polled until it reaches one, since the payment need not be recorded by the
        // time the click returns.
        waitFor(() -> payments() == 1);
        synchronized (Backend.class) {
            JsonObject payment = Backend.state().getAsJsonArray("payments").get(0).getAsJsonObject();
            assertEquals("buyVehicle", payment.get("kind").getAsString());
            assertEquals("BV1001", payment.get("orderId").getAsString());
            assertEquals("2000.00", payment.get("amount").getAsString());
            assertEquals(4, payment.get("paymentSource").getAsInt());
            assertEquals("unpaid", payment.get("status").getAsString());
        }
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("未安装微信客户端，请选择其他支付方式"));
        // The failed WeChat step must leave the page open, not finishing.
        assertFalse(page.isFinishing());
    }

    @Test
    public void anEarnestWithoutItsStoreShowsTheCodesMessageAndPaysNothing() throws Exception {
        // Taken before the page opens, so the check holds whatever payments the fresh backend
        // starts with.
        int before = payments();
        EarnestPaymentActivity page = agreeToClause(null);
        page.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("提交信息有误,请重试"));
        // The store-less submit must add no payment.
        assertEquals(before, payments());
    }
}
