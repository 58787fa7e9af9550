package com.rental.pay;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.chenenyu.router.Router;
import com.rental.pay.activity.PaySuccessActivity;
import com.rental.pay.activity.YWTPayH5Activity;
import com.rental.pay.fragment.YWTPayH5Fragment;
import com.rental.pay.type.YWTPayParamKeyName;

import org.junit.AfterClass;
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
import static testsupport.Screens.waitFor;

/**
 * The H5 pay page ("ywtH5Pay", with the bundle the pay presenter hands it): it posts the signed
 * order to the pay gateway in its web view; when the gateway's page calls the success callback the
 * pay success page opens with the order's price and the page closes.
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

    @Test
    public void theGatewaysSuccessCallbackOpensPaySuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle pay = new Bundle();
        pay.putString(YWTPayParamKeyName.URL_KEYNAME.getCodeName(), base + "/netpayment/BaseHttp.dll?MB_EUserPay");
        pay.putString(YWTPayParamKeyName.DATA_KEYNAME.getCodeName(), "{\"orderId\":\"100001\"}");
        pay.putString("price", "30.00");
        pay.putString("payment_id", "p-ywt-1");
        pay.putString("order_id", "100001");
        Bundle extras = new Bundle();
        extras.putBundle("ywtH5PayBundle", pay);
        Router.build("ywtH5Pay").with(extras).go(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the router found no H5 pay page", started);
        YWTPayH5Activity page = Robolectric.buildActivity(YWTPayH5Activity.class, started).setup().get();
        waitFor(() -> !page.getSupportFragmentManager().getFragments().isEmpty());
        YWTPayH5Fragment fragment = (YWTPayH5Fragment) page.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> fragment.getWebView() != null);
        WebView web = CarReportTest.findWebView(fragment.getWebView());
        assertNotNull("the pay page has no web view", web);

        // The gateway's page, once paid, goes to the success callback.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                base + "/netpayment/return?" + YWTPayParamKeyName.SUCCESSFUL_CALLBACK_URL.getCodeName() + "=1");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no pay result page", next[0]);
        assertEquals(PaySuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("128", next[0].getStringExtra("pay_type"));
        assertEquals("30.00", next[0].getStringExtra("price"));
        assertEquals("p-ywt-1", next[0].getStringExtra("payment_id"));
        assertTrue(page.isFinishing());
    }
}
