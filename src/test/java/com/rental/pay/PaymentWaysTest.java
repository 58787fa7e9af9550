package com.rental.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.pay.activity.PaySuccessActivity;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.type.ORDERTYPE;
import com.rental.pay.type.PayWayType;
import com.rental.pay.view.IPayNotSupport;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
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
 * Choosing a payment way for a rental order and paying it, through the pay-way list
 * (SwitchPaymentFragment) set up as the order's pay page sets it up (balance, WeChat, Alipay). The balance pays through the backend when it covers the order and opens the pay
 * success page; the other ways hand the backend's pay order to a pay SDK that can't pay here, so
 * the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentWaysTest {

    /** The order's pay page: a title bar and the pay-way list in its pay container. */
    public static class PayPage extends JStructsBase implements IPayNotSupport {
        SwitchPaymentFragment ways;
        boolean notSupported;

        @Override
        protected void init() {
            FrameLayout payContainer = new FrameLayout(this);
            payContainer.setId(R.id.payContainer);
            container.addView(payContainer);
            ways = new SwitchPaymentFragment();
            ways.setNotSupport(this);
            ways.setKinds(new ArrayList<>(Arrays.asList(PayWayType.BALANCE, PayWayType.WECHAT, PayWayType.ALI)));
            FragmentUtil.setFragment(this, ways, R.id.payContainer);
        }

        @Override
        public void notSupport() {
            notSupported = true;
        }
    }

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void signedIn() {
        Backend.start(); // fresh backend state for each case
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesUtil.put(app, "islogin", 1);
        SharePreferencesUtil.put(app, "phoneNo", "13800000000");
    }

    private static void holdBalance(String balance) {
        synchronized (Backend.class) {
            Backend.state().getAsJsonObject("wallet").addProperty("balance", balance);
        }
    }

    private static JsonObject lastPayment() {
        synchronized (Backend.class) {
            JsonArray all = Backend.state().has("payments") ? Backend.state().getAsJsonArray("payments") : new JsonArray();
            return all.size() == 0 ? null : all.get(all.size() - 1).getAsJsonObject();
        }
    }

    private static PayPage payPage(String way) throws InterruptedException {
        PayPage page = Robolectric.buildActivity(PayPage.class).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> pressableWithText(root, way) != null);
        pressableWithText(root, way).performClick();
        return page;
    }

    @Test
    public void balanceThatCoversTheOrderPaysItAndOpensPaySuccess() throws Exception {
        holdBalance("100.00");
        PayPage page = payPage("余额支付");
        assertEquals(PayWayType.BALANCE, page.ways.getSelectWay());
        page.ways.confirmOrder("100001", "30.00", ORDERTYPE.RENTAL, false, "token-1");
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no pay result page opened", next[0]);
        assertEquals(PaySuccessActivity.class.getName(), next[0].getComponent().getClassName());

        JsonObject paid = lastPayment();
        assertEquals("paid", paid.get("status").getAsString());
        assertEquals("100001", paid.get("orderId").getAsString());
        assertEquals("70.00", Backend.state().getAsJsonObject("wallet").get("balance").getAsString());

        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next[0]).setup().get();
        List<String> shown = texts(success.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("余额支付"));
        assertTrue(shown.toString(), shown.contains("30.00元"));
    }

    @Test
    public void balanceShortOfTheOrderShowsTheCodesMessageAndPaysNothing() throws Exception {
        holdBalance("10.00");
        PayPage page = payPage("余额支付");
        page.ways.confirmOrder("100002", "30.00", ORDERTYPE.RENTAL, false, "token-2");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).toString(),
                texts(ShadowToast.getLatestToast().getView()).contains("余额不足"));
        assertEquals("10.00", Backend.state().getAsJsonObject("wallet").get("balance").getAsString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void weChatEndsUnpaidWithTheCodesNotice() throws Exception {
        PayPage page = payPage("微信支付");
        page.ways.confirmOrder("100003", "30.00", ORDERTYPE.RENTAL, false, "token-3");
        waitFor(() -> page.notSupported);
        assertTrue(page.notSupported);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("未安装微信客户端，请选择其他支付方式"));
        JsonObject payment = lastPayment();
        assertEquals(4, payment.get("paymentSource").getAsInt());
        assertEquals("unpaid", payment.get("status").getAsString());
    }

    @Test
    public void alipayEndsUnpaidOnThePayFailedPath() throws Exception {
        PayPage page = payPage("支付宝支付");
        page.ways.confirmOrder("100005", "30.00", ORDERTYPE.RENTAL, false, "token-5");
        waitFor(() -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).contains("支付未完成，请重试"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("支付未完成，请重试"));
        JsonObject payment = lastPayment();
        assertEquals(2, payment.get("paymentSource").getAsInt());
        assertEquals("unpaid", payment.get("status").getAsString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
