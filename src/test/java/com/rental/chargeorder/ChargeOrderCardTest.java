package com.rental.chargeorder;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rental.chargeorder.activity.PayChargeOrderActivity;
import com.rental.chargeorder.card.ChargeCard;
import com.rental.theme.view.IOrderLayerView;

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
     * The main screen's charge card follows the order the backend holds: charging with the energy
     * so far; "结束充电" asks first and stops the pile; the ended order waits for payment and
     * "立即支付" opens the payment page with its amounts.
     */
    @Test
    public void cardFollowsTheOrderStopsItAndLeadsToPayment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String orderId = ChargeOrders.startCharge(app, "SD1011");

        // As MapWindowActivity sets up its charge card and adds it to its bottom layer.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChargeCard card = new ChargeCard(host);
        card.setLayerView(new IOrderLayerView() {
            public void showOrderLoading() {
            }

            public void hideOrderLoading() {
            }
        });
        card.setOrderClick(true);
        card.setUpdateTitleStatus((status, success) -> { });
        card.setHideCard(() -> { });
        card.setLocation(() -> { });
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(card.getContentView());
        card.show(null);
        View root = host.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[结束充电]"));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("中关村网点"));
        assertTrue(shown, shown.contains("P101-1"));
        assertTrue(shown, shown.contains("开始充电"));

        // A first charge shows how to charge; the user reads it and closes it.
        waitFor(() -> shownDialog(host) != null);
        View help = shownDialog(host).getWindow().getDecorView();
        assertTrue(texts(help).toString(), texts(help).contains("插好充电枪"));
        pressableWithText(help, "确定").performClick();
        waitFor(() -> shownDialog(host) == null);

        pressableWithText(root, "结束充电").performClick();
        waitFor(() -> shownDialog(host) != null);
        View dialog = shownDialog(host).getWindow().getDecorView();
        pressableWithText(dialog, "结束充电").performClick();
        waitFor(() -> texts(root).contains("[立即支付]"));
        synchronized (Backend.class) {
            for (JsonElement e : Backend.state().getAsJsonArray("chargeOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsString().equals(orderId)) assertEquals(8, o.get("status").getAsInt());
            }
        }

        pressableWithText(root, "立即支付").performClick();
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertNotNull("no payment page", pay);
        assertEquals(PayChargeOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("amount"), Double.parseDouble(pay.getStringExtra("amount")) > 0);
    }
}
