package com.rental.histotyorder;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.rental.histotyorder.activity.PaymentDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The user opens an extra fee of a rental and sees its order number, fee type and amount. */
@RunWith(RobolectricTestRunner.class)
public class PaymentDetailTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void showsTheHeldPushFee() throws Exception {
        JsonObject fee = new JsonObject();
        fee.addProperty("id", "pf1");
        fee.addProperty("orderNo", "R20231114001");
        fee.addProperty("type", "违章处理费");
        fee.addProperty("amount", "88.00");
        synchronized (Backend.class) {
            com.google.gson.JsonArray fees = new com.google.gson.JsonArray();
            fees.add(fee);
            Backend.state().add("pushFees", fees);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentDetailActivity.class);
        intent.putExtra("id", "pf1");
        PaymentDetailActivity activity = Robolectric.buildActivity(PaymentDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("R20231114001"));

        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.toString().contains("R20231114001"));
        assertTrue(shown.toString(), shown.toString().contains("违章处理费"));
        assertTrue(shown.toString(), shown.toString().contains("¥88.00"));
    }
}
