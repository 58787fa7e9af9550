package com.rental.chargeorder;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.brarolix.hkr.activity.MapWindowActivity;
import com.chenenyu.router.Router;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rental.chargeorder.activity.PayChargeOrderActivity;
import com.rental.histotyorder.activity.HistoryOrderListActivity;
import com.rental.histotyorder.activity.MyOrderChargeActivity;
import com.rental.pay.activity.PaySuccessActivity;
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
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class ChargeOrderCardTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * A charge started on a pile: the main screen's order poll brings its charge card, which
     * follows the charge; "结束充电" asks first and stops the pile; the backend bills the energy at
     * the pile's rules; "立即支付" opens the payment page, where a short balance gets the code's
     * message and a full one pays, and the card goes; 我的行程's 充电 tab then shows the order finished,
     * with its detail.
     */
    @Test
    public void theMainScreenFollowsTheChargeToPaymentAndHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesUtil.put(app, "switch_city_id", "3");
        String orderId = ChargeOrders.startCharge(app, "SD1011");

        MapWindowActivity main = Robolectric.buildActivity(MapWindowActivity.class, new Intent()).setup().get();
        View root = main.getWindow().getDecorView();
        // The location prompt first; the user declines.
        waitFor(() -> shownDialog(main) != null);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "不同意").performClick();
        waitFor(() -> texts(root).contains("[结束充电]"));
        assertEquals(4, (int) SharePreferencesUtil.get(app, "orderType", 0));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("中关村网点"));
        assertTrue(shown, shown.contains("P101-1"));

        // A first charge shows how to charge; the user reads it and closes it.
        waitFor(() -> shownDialog(main) != null);
        View help = shownDialog(main).getWindow().getDecorView();
        assertTrue(texts(help).toString(), texts(help).contains("插好充电枪"));
        pressableWithText(help, "确定").performClick();
        waitFor(() -> shownDialog(main) == null);

        pressableWithText(root, "结束充电").performClick();
        waitFor(() -> shownDialog(main) != null);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "结束充电").performClick();
        waitFor(() -> texts(root).contains("[立即支付]"));
        JsonObject held = heldOrder(orderId);
        assertEquals(8, held.get("status").getAsInt());
        // The pile bills 0.60 + 0.40 a kWh before 08:00 and 1.20 + 0.80 after.
        double kwh = Double.parseDouble(held.get("totalPower").getAsString());
        double perKwh = java.time.LocalTime.now().getHour() < 8 ? 1.00 : 2.00;
        assertEquals(kwh * perKwh, Double.parseDouble(held.get("accountPayable").getAsString()), 0.011);

        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the card opened before
        }
        pressableWithText(root, "立即支付").performClick();
        Intent payIntent = shadowOf(main).getNextStartedActivity();
        assertNotNull("no payment page", payIntent);
        assertEquals(PayChargeOrderActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals(held.get("accountPayable").getAsString(), payIntent.getStringExtra("amount"));

        PayChargeOrderActivity pay = Robolectric.buildActivity(PayChargeOrderActivity.class, payIntent).setup().get();
        synchronized (Backend.class) {
            Backend.state().getAsJsonObject("wallet").addProperty("balance", "0.01");
        }
        // What PayDetail.html calls through the "hkr" bridge: its data, then the balance.
        pay.askData();
        android.webkit.WebView bill = pay.findViewById(R.id.web);
        waitFor(() -> String.valueOf(shadowOf(bill).getLastLoadedUrl()).startsWith("javascript:initData"));
        assertTrue(shadowOf(bill).getLastLoadedUrl(), shadowOf(bill).getLastLoadedUrl().contains(held.get("accountPayable").getAsString()));
        pay.payOrder(1);
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("余额不足"));
        assertEquals(8, heldOrder(orderId).get("status").getAsInt());
        synchronized (Backend.class) {
            Backend.state().getAsJsonObject("wallet").addProperty("balance", "100.00");
        }
        pay.payOrder(1);
        waitFor(() -> heldOrder(orderId).get("status").getAsInt() == 16);
        assertEquals(16, heldOrder(orderId).get("status").getAsInt());
        // The pay page opens 支付成功; the main screen's card no longer offers 立即支付.
        View paid = opened(pay, PaySuccessActivity.class).getWindow().getDecorView();
        assertTrue(texts(paid).toString(), texts(paid).contains("余额支付"));
        waitFor(() -> !texts(root).contains("[立即支付]"));
        assertFalse(texts(root).toString(), texts(root).contains("[立即支付]"));

        Router.build("historyOrder").go(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        HistoryOrderListActivity list = Robolectric.buildActivity(HistoryOrderListActivity.class, opened).setup().get();
        View rows = list.getWindow().getDecorView();
        pressableWithText(rows, "充电").performClick();
        waitFor(() -> texts(rows).toString().contains("P101-1"));
        assertTrue(texts(rows).toString(), texts(rows).contains("[已完成]"));
        pressableWithText(rows, "P101-1").performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MyOrderChargeActivity.class.getName(), detail.getComponent().getClassName());
        MyOrderChargeActivity page = Robolectric.buildActivity(MyOrderChargeActivity.class, detail).setup().get();
        View d = page.getWindow().getDecorView();
        waitFor(() -> texts(d).toString().contains("停止充电"));
        assertTrue(texts(d).toString(), texts(d).toString().contains(held.get("accountPayable").getAsString()));
    }

    private static JsonObject heldOrder(String id) {
        synchronized (Backend.class) {
            for (JsonElement e : Backend.state().getAsJsonArray("chargeOrders")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }
}
