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
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Paying an ended charge ("PayChargeOrderActivity", opened by the charge card's "立即支付" with the
 * order's amounts): its page asks for the data and pays; an outside payment can't complete here
 * and the order stays unpaid, a short balance gets the code's message, a recharged one pays.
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
     * The seed's member, logged in with the seed's empty balance, charges on pile SD1011 and ends
     * the charge: Alipay leaves the order unpaid, the balance is short; back on the main screen the
     * member recharges with a 50.00 card, and 立即支付 then pays from the balance.
     */
    @Test
    public void anOutsidePaymentAndAShortBalanceLeaveItUnpaidARechargedOnePays() throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MapWindowActivity main = screen.get();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        screen.pause().resume();
        ChargeOrders.charge(screen, ChargeOrders.scan(main, "https://charge.example/qr?id=SD1011&type=1&v=1"));
        PayChargeOrderActivity page = ChargeOrders.endAndPay(screen);
        String orderId = heldOrder().get("id").getAsString();
        assertEquals(8, heldOrder().get("status").getAsInt());
        // What PayDetail.html calls through the "hkr" bridge: its data, then the way the user picked.
        page.askData();
        page.payOrder(2);
        waitFor(() -> outsidePayment(orderId) != null);
        assertEquals("unpaid", outsidePayment(orderId));
        page.payOrder(1);
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("余额不足"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("余额不足"));
        assertEquals("an order unpaid was finished", 8, heldOrder().get("status").getAsInt());

        // Back to the main screen, whose card still offers 立即支付; the member recharges first.
        page.onBackPressed();
        screen.restart().resume();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[立即支付]"));
        RentalOrders.rechargeWithCard(main, "HKR50CARD1");
        String amount = heldOrder().get("accountPayable").getAsString();
        pressableWithText(root, "立即支付").performClick();
        screen.pause().stop();
        PayChargeOrderActivity again = opened(main, PayChargeOrderActivity.class);
        again.askData();
        again.payOrder(1);
        View paid = opened(again, PaySuccessActivity.class).getWindow().getDecorView();
        assertTrue(texts(paid).toString(), texts(paid).contains("余额支付"));
        assertEquals(16, heldOrder().get("status").getAsInt());
        synchronized (Backend.class) {
            assertEquals(new java.math.BigDecimal("50.00").subtract(new java.math.BigDecimal(amount)).toPlainString(),
                    Backend.state().getAsJsonObject("wallet").get("balance").getAsString());
        }
    }
}
