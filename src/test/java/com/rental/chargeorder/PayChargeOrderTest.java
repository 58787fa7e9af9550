package com.rental.chargeorder;

import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rental.chargeorder.activity.PayChargeOrderActivity;
import com.rental.currentorder.RentalOrders;
import com.rental.pay.activity.PaySuccessActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Paying an ended charge ("PayChargeOrderActivity", opened by the charge card's "立即支付" with the
 * order's amounts): its page asks for the data and pays; from the balance the order is paid, an
 * outside payment can't complete here and the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayChargeOrderTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static JsonObject heldOrder() {
        synchronized (Backend.class) {
            JsonElement last = null;
            for (JsonElement e : Backend.state().getAsJsonArray("chargeOrders")) last = e;
            return last.getAsJsonObject();
        }
    }

    private static String outsidePayment(String orderId) {
        synchronized (Backend.class) {
            if (!Backend.state().has("payments")) return null;
            for (JsonElement e : Backend.state().getAsJsonArray("payments")) {
                JsonObject p = e.getAsJsonObject();
                if ("charge".equals(p.get("kind").getAsString()) && orderId.equals(p.get("orderId").getAsString())) return p.get("status").getAsString();
            }
        }
        return null;
    }

    /**
     * The seed's member logs in from the menu and recharges 50.00 with a card; on 充电 the member
     * charges on pile SD1011 and ends the charge: Alipay leaves the order unpaid, the balance pays it.
     */
    @Test
    public void balancePaysTheOrderAndOutsidePaymentLeavesItUnpaid() throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MapWindowActivity main = screen.get();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        screen.pause().resume();
        RentalOrders.rechargeWithCard(main, "HKR50CARD1");
        pressableWithText(main.getWindow().getDecorView(), "充电").performClick();
        ChargeOrders.charge(screen, ChargeOrders.scan(main, "https://charge.example/qr?id=SD1011&type=1&v=1"));
        PayChargeOrderActivity page = ChargeOrders.endAndPay(screen);
        String orderId = heldOrder().get("id").getAsString();
        assertEquals(8, heldOrder().get("status").getAsInt());
        // What PayDetail.html calls through the "hkr" bridge: its data, then the way the user picked.
        page.askData();
        page.payOrder(2);
        waitFor(() -> outsidePayment(orderId) != null);
        assertEquals("unpaid", outsidePayment(orderId));
        assertEquals("an outside payment completed", 8, heldOrder().get("status").getAsInt());

        // The user pays the same order from the balance instead.
        String amount = heldOrder().get("accountPayable").getAsString();
        page.payOrder(1);
        View paid = opened(page, PaySuccessActivity.class).getWindow().getDecorView();
        assertTrue(texts(paid).toString(), texts(paid).contains("余额支付"));
        assertEquals(16, heldOrder().get("status").getAsInt());
        synchronized (Backend.class) {
            assertEquals(new java.math.BigDecimal("50.00").subtract(new java.math.BigDecimal(amount)).toPlainString(),
                    Backend.state().getAsJsonObject("wallet").get("balance").getAsString());
        }
    }
}
