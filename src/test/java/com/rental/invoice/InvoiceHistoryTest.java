package com.rental.invoice;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.invoice.activity.InvoiceActivity;
import com.rental.invoice.activity.InvoiceHistoryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** From the invoice page the user opens the invoice history and sees the invoices they applied for (rows can be pressed: shown in brackets). */
@RunWith(RobolectricTestRunner.class)
public class InvoiceHistoryTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void historyShowsTheInvoicesTheBackendHolds() throws Exception {
        JsonArray invoices = new JsonArray();
        invoices.add(invoice("7", "某某科技有限公司", "25.5", "3"));
        synchronized (Backend.class) {
            Backend.state().add("invoices", invoices);
        }
        InvoiceActivity invoice = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        pressableWithText(invoice.getWindow().getDecorView(), "开票历史").performClick();
        Intent next = shadowOf(invoice).getNextStartedActivity();
        assertEquals(InvoiceHistoryActivity.class.getName(), next.getComponent().getClassName());

        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class, next).setup().get();
        View root = history.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[某某科技有限公司]"));

        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("[某某科技有限公司]"));
        assertTrue(shown.toString(), shown.contains("[￥25.50]"));
    }

    private static JsonObject invoice(String id, String title, String amount, String state) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("applyTime", "1700000000000");
        o.addProperty("invoiceTitle", title);
        o.addProperty("invoiceAmount", amount);
        o.addProperty("applyState", state);
        return o;
    }
}
