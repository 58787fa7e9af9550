package com.rental.branch;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chenenyu.router.Router;
import com.google.gson.JsonObject;
import com.rental.branch.activity.DepositActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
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
 * The deposit screen ("depositAction", as booking opens it when the deposit is short): it shows the
 * amount and the pay ways; paying by WeChat makes an unpaid pay order and, with no WeChat here,
 * ends unpaid with the code's own notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositScreenTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void payingTheDepositByWeChatEndsUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesUtil.put(app, "islogin", 1);
        Bundle extras = new Bundle();
        extras.putString("deposi", "500");
        Router.build("depositAction").with(extras).go(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the router found no deposit screen", started);
        DepositActivity page = Robolectric.buildActivity(DepositActivity.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[微信支付]"));
        assertTrue(texts(root).toString(), texts(root).contains("￥500.00"));
        assertTrue(texts(root).toString(), texts(root).contains("[支付宝支付]"));

        root.findViewById(R.id.payDeposi).performClick();
        waitFor(() -> Backend.state().has("payments") && Backend.state().getAsJsonArray("payments").size() == 1);
        synchronized (Backend.class) {
            JsonObject payment = Backend.state().getAsJsonArray("payments").get(0).getAsJsonObject();
            assertEquals("deposit", payment.get("kind").getAsString());
            assertEquals(4, payment.get("paymentSource").getAsInt());
            assertEquals("unpaid", payment.get("status").getAsString());
        }
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("未安装微信客户端，请选择其他支付方式"));
        assertFalse("an unpaid deposit keeps the screen", page.isFinishing());
        assertEquals("500.00", Backend.state().getAsJsonObject("deposit").get("deposit").getAsString());
    }
}
