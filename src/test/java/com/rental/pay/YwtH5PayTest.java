package com.rental.pay;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.chargeorder.ChargeOrders;
import com.rental.chargeorder.activity.PayChargeOrderActivity;
import com.rental.pay.activity.PaySuccessActivity;
import com.rental.pay.activity.YWTPayH5Activity;
import com.rental.pay.fragment.YWTPayH5Fragment;
import com.rental.pay.type.YWTPayParamKeyName;
import com.rental.theme.event.PayFailBackEvent;

import org.greenrobot.eventbus.EventBus;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.waitFor;

/**
 * The H5 pay page, opened by the pay presenter when a charge order's pay page picks the H5 way
 * (the backend keeps the pay order, source 128): it posts the signed order to the pay gateway in
 * its web view; when the gateway's page calls the success callback the pay success page opens
 * with the pay order and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class YwtH5PayTest {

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
        Backend.start(); // fresh backend state for each case
    }

    private static JsonObject lastPayment() {
        synchronized (Backend.class) {
            JsonArray all = Backend.state().getAsJsonArray("payments");
            return all.get(all.size() - 1).getAsJsonObject();
        }
    }

    @Test
    public void theGatewaysSuccessCallbackOpensPaySuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A charge order's pay page, whose page picks the H5 way (4) through the "hkr" bridge.
        String orderId = ChargeOrders.startCharge(app, "SD1011");
        PayChargeOrderActivity payPage = Robolectric.buildActivity(PayChargeOrderActivity.class,
                new Intent(app, PayChargeOrderActivity.class).putExtra("amount", "30.00").putExtra("pay_cost", "30.00")).setup().get();
        payPage.payOrder(4);
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("the payment opened no H5 pay page", opened[0]);
        assertEquals(YWTPayH5Activity.class.getName(), opened[0].getComponent().getClassName());
        JsonObject held = lastPayment();
        assertEquals(128, held.get("paymentSource").getAsInt());
        assertEquals(orderId, held.get("orderId").getAsString());
        Bundle pay = opened[0].getBundleExtra("ywtH5PayBundle");
        assertEquals(base + "netpayment/BaseHttp.dll?MB_EUserPay", pay.getString(YWTPayParamKeyName.URL_KEYNAME.getCodeName()));
        YWTPayH5Activity page = Robolectric.buildActivity(YWTPayH5Activity.class, opened[0]).setup().get();
        waitFor(() -> !page.getSupportFragmentManager().getFragments().isEmpty());
        YWTPayH5Fragment fragment = (YWTPayH5Fragment) page.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> fragment.getWebView() != null);
        WebView web = CarReportTest.findWebView(fragment.getWebView());
        assertNotNull("the pay page has no web view", web);
        // A volume key while the page is open posts no pay failure.
        EventBus.getDefault().removeStickyEvent(PayFailBackEvent.class);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(EventBus.getDefault().getStickyEvent(PayFailBackEvent.class));

        // The gateway's page, once paid, goes to the success callback.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                base + "/netpayment/return?" + YWTPayParamKeyName.SUCCESSFUL_CALLBACK_URL.getCodeName() + "=1");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no pay result page", next[0]);
        assertEquals(PaySuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("128", next[0].getStringExtra("pay_type"));
        assertEquals(held.get("paymentId").getAsString(), next[0].getStringExtra("payment_id"));
        assertEquals(orderId, next[0].getStringExtra("order_id"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutTheBaseUrlSettingTheGatewayIsReachedOverHttps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChargeOrders.startCharge(app, "SD1011");
        PayChargeOrderActivity payPage = Robolectric.buildActivity(PayChargeOrderActivity.class,
                new Intent(app, PayChargeOrderActivity.class).putExtra("amount", "30.00").putExtra("pay_cost", "30.00")).setup().get();
        System.clearProperty("hkr.api.base_url"); // the app's clients already point at the backend
        try {
            payPage.payOrder(4);
            Intent[] opened = new Intent[1];
            waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertNotNull("the payment opened no H5 pay page", opened[0]);
            String url = opened[0].getBundleExtra("ywtH5PayBundle").getString(YWTPayParamKeyName.URL_KEYNAME.getCodeName());
            assertTrue(url, url.startsWith("https://"));
        } finally {
            System.setProperty("hkr.api.base_url", base);
        }
    }
}
