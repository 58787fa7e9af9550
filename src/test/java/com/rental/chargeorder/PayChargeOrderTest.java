/*
 * Runs a charge order through the app's own models against a local Backend, then pays it on
 * PayChargeOrderActivity without pressing any of its views. endedCharge starts a charge on pile
 * SD1011, looks at the order, stops it and looks again, returning the second look's data; payPage
 * turns that data into the page's intent extras. The test calls askData and payOrder as the page's
 * web bridge would. It then checks the held order's status, the recorded outside payment and the
 * wallet balance in Backend.state(), read under a lock on Backend.class.
 */
package com.rental.chargeorder;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.activity.PayChargeOrderActivity;
import com.rental.chargeorder.model.CurrentChargeOrderModel;
import com.rental.chargeorder.model.StopChargeModel;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        // There is no per-case restart, so backend state set here lasts for the whole class.
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Starts and stops a charge with the app's own models; the card's next look bills it. */
    private static CurrentChargeOrderViewData endedCharge(Application app) throws Exception {
        String orderId = ChargeOrders.startCharge(app, "SD1011");
        final CurrentChargeOrderViewData[] seen = new CurrentChargeOrderViewData[1];
        // One listener serves both looks; only success stores the data, so a failed look leaves
        // seen unset.
        OnGetDataListener<CurrentChargeOrderViewData> look = new OnGetDataListener<CurrentChargeOrderViewData>() {
            public void success(CurrentChargeOrderViewData data) {
                seen[0] = data;
            }

            public void fail(CurrentChargeOrderViewData data, String message) {
            }

            public void complete() {
            }
        };
        // The first look comes before the stop, as the charge card looks once the pile has
        // started.
        new CurrentChargeOrderModel(app).request(look, orderId);
        waitFor(() -> seen[0] != null);
        final boolean[] stopped = new boolean[1];
        new StopChargeModel(app).request(new OnGetDataListener<EmptyData>() {
            public void success(EmptyData data) {
                stopped[0] = true;
            }

            public void fail(EmptyData data, String message) {
            }

            public void complete() {
            }
        }, orderId);
        waitFor(() -> stopped[0]);
        // Cleared so the next wait ends on the second look's answer, not the first one's.
        seen[0] = null;
        new CurrentChargeOrderModel(app).request(look, orderId);
        waitFor(() -> seen[0] != null);
        return seen[0];
    }

    /**
     * Both amount and pay_cost carry the order's pay money.
     */
    private static PayChargeOrderActivity payPage(Application app, CurrentChargeOrderViewData order) {
        // The extras ChargeCardViewImpl.toPay puts.
        Intent intent = new Intent(app, PayChargeOrderActivity.class)
                .putExtra("charge_time", order.getChargingTime())
                .putExtra("total_power", order.getPowerConsumption())
                .putExtra("charge_cost", order.getElectricCost())
                .putExtra("service_cost", order.getServiceCost())
                .putExtra("amount", order.getPayMoney())
                .putExtra("pay_cost", order.getPayMoney());
        return Robolectric.buildActivity(PayChargeOrderActivity.class, intent).setup().get();
    }

    /**
     * Finds the held charge order by id, or null when none has it.
     */
    private static JsonObject heldOrder(String id) {
        synchronized (Backend.class) {
            for (JsonElement e : Backend.state().getAsJsonArray("chargeOrders")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Returns the first payment of kind "charge" for the order, or null while the backend holds no
     * payments key or no such payment.
     */
    private static JsonObject outsidePayment(String orderId) {
        synchronized (Backend.class) {
            if (!Backend.state().has("payments")) return null;
            for (JsonElement e : Backend.state().getAsJsonArray("payments")) {
                JsonObject p = e.getAsJsonObject();
                if ("charge".equals(p.get("kind").getAsString()) && orderId.equals(p.get("orderId").getAsString())) return p;
            }
        }
        return null;
    }

    @Test
    public void balancePaysTheOrderAndOutsidePaymentLeavesItUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        synchronized (Backend.class) {
            // The balance is fixed at 100.00 before charging, so the final balance can be worked
            // out from the order's accountPayable.
            Backend.state().getAsJsonObject("wallet").addProperty("balance", "100.00");
        }

        CurrentChargeOrderViewData first = endedCharge(app);
        final String firstId = first.getOrderId();
        // The ended, unpaid charge is expected to be held with status 8.
        assertEquals(8, heldOrder(firstId).get("status").getAsInt());
        PayChargeOrderActivity page = payPage(app, first);
        // What PayDetail.html calls through the "hkr" bridge: its data, then the way the user picked.
        page.askData();
        page.payOrder(2);
        // payOrder(2) is the outside way, so a charge payment for this order must be recorded.
        waitFor(() -> outsidePayment(firstId) != null);
        assertEquals("unpaid", outsidePayment(firstId).get("status").getAsString());
        assertEquals("an outside payment completed", 8, heldOrder(firstId).get("status").getAsInt());

        // The user pays the same order from the balance instead.
        String amount = heldOrder(firstId).get("accountPayable").getAsString();
        // The same page now pays with payOrder(1), the balance; accountPayable was read first to
        // predict the deduction.
        page.payOrder(1);
        waitFor(() -> heldOrder(firstId).get("status").getAsInt() == 16);
        assertEquals(16, heldOrder(firstId).get("status").getAsInt());
        synchronized (Backend.class) {
            // Compared as plain strings: with accountPayable 12.50 the expected balance is 100.00
            // − 12.50 = "87.50", and with 3.5 it is "96.50", since the result keeps two decimals.
            assertEquals(new java.math.BigDecimal("100.00").subtract(new java.math.BigDecimal(amount)).toPlainString(),
                    Backend.state().getAsJsonObject("wallet").get("balance").getAsString());
        }
    }
}
