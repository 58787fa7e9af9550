// Paying from the member's pages: recharging the balance (opened from my balance as
// "rechargeAction"), self payment ("selfPayment", from the more page) and paying a fee
// ("paymentAction", from a payment detail). An outside payment can't complete here: the backend
// keeps a pay order, unpaid, and nothing is credited.
package com.rental.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brarolix.userinfo.R;
import com.chenenyu.router.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rental.userinfo.activity.PaymentActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import testsupport.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class UserPaymentsTest {
    private static final String PHONE = "13800005555";

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void signIn() {
        synchronized (Backend.class) {
            Members.signedIn("12", PHONE);
            Backend.state().add("payments", new JsonArray());
        }
    }

    private static Activity open(String key, Bundle extras) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build(key).with(extras).go(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("no screen for " + key, started);
        return Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView()).toString();
    }

    private static JsonObject lastPayment(String kind) {
        synchronized (Backend.class) {
            JsonObject last = null;
            for (JsonElement e : Backend.state().getAsJsonArray("payments")) {
                if (kind.equals(e.getAsJsonObject().get("kind").getAsString())) last = e.getAsJsonObject();
            }
            return last;
        }
    }

    private static void pause() {
        // The click guard takes a second press within its window as the same tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    @Test
    public void rechargeAsksForTheAgreementThenEndsUnpaid() throws Exception {
        Activity recharge = open("rechargeAction", null);
        EditText amount = recharge.findViewById(com.rental.personal.R.id.et_amount);
        waitFor(() -> amount.getText().toString().equals("100.00"));
        View pay = recharge.findViewById(com.rental.personal.R.id.buttonToPay);
        pay.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请阅读并同意协议"));
        assertEquals(null, lastPayment("recharge"));

        ((CheckBox) recharge.findViewById(com.rental.personal.R.id.ckb_agreement)).setChecked(true);
        pause();
        pay.performClick();
        waitFor(() -> lastPayment("recharge") != null);
        JsonObject order = lastPayment("recharge");
        assertNotNull(order);
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("r100", order.get("orderId").getAsString());
    }

    @Test
    public void selfPaymentNeedsATypeAndAnAmountThenEndsUnpaid() throws Exception {
        Activity self = open("selfPayment", null);
        View submit = self.findViewById(R.id.submit);
        waitFor(() -> shown(self).contains("请选择缴费类型"));
        assertFalse(submit.isEnabled());
        EditText money = self.findViewById(R.id.inputMoney);
        money.setText("0");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请输入正确的金额"));
        money.setText("36.5");
        assertFalse(submit.isEnabled());

        self.findViewById(R.id.buttonSelectType).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        picker.findViewById(R.id.btnPickerFinish).performClick();
        waitFor(() -> shown(self).contains("违章代缴"));
        assertTrue(submit.isEnabled());
        pause();
        submit.performClick();
        waitFor(() -> lastPayment("self") != null);
        JsonObject order = lastPayment("self");
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("36.5", order.get("amount").getAsString());
    }

    @Test
    public void paymentOfAFeeEndsUnpaid() throws Exception {
        Bundle extras = new Bundle();
        extras.putDouble(PaymentActivity.INTENT_REQUEST_AMOUNT, 25.0);
        extras.putString(PaymentActivity.INTENT_REQUEST_PAYMENT_ID, "P-77");
        Activity payment = open("paymentAction", extras);
        waitFor(() -> shown(payment).contains("¥25.0"));
        View submit = payment.findViewById(R.id.submit);
        assertTrue(submit.isEnabled());
        pause();
        submit.performClick();
        waitFor(() -> lastPaymentAny() != null);
        JsonObject order = lastPaymentAny();
        assertNotNull(order);
        assertEquals("pushFee", order.get("kind").getAsString());
        assertEquals("P-77", order.get("orderId").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
    }

    private static JsonObject lastPaymentAny() {
        synchronized (Backend.class) {
            JsonArray all = Backend.state().getAsJsonArray("payments");
            return all.size() == 0 ? null : all.get(all.size() - 1).getAsJsonObject();
        }
    }
}
