package com.rental.invoice;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.brarolix.hkr.weex.WeexActivity;
import com.brarolix.hkr.weex.WeexFragment;
import com.brarolix.hkr.weex.bean.InvoiceOrderListWeexBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rental.currentorder.RentalOrders;
import com.rental.invoice.activity.InvoiceActivity;
import com.rental.invoice.activity.InvoiceHistoryActivity;
import com.rental.invoice.view.data.InvoiceListViewData;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Invoices from the menu's 我的钱包 → 发票, as the seed's member: the rental orders that can be
 * invoiced (the page's list asks the app's invoice-order module, which asks the backend) are the
 * member's finished rental; the charge list, with nothing finished, is empty without an error. The
 * chosen order is handed to the create-invoice page, whose application the backend holds; the
 * order is then no longer offered, and 开票历史 shows the invoice, whose row opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceOrdersTest {

    private static String base;

    @BeforeClass
    public static void startBackend() {
        base = MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static final class Answers implements JSCallback {
        final List<Object> got = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            got.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            got.add(data);
        }
    }

    /** The menu's 我的钱包 → 发票. */
    private static InvoiceActivity invoicePage(MapWindowActivity main) throws Exception {
        MainScreens.openFromTheMenu(main, "我的钱包");
        View wallet = RentalOrders.opened(com.rental.userinfo.activity.MyWalletActivity.class).get().getWindow().getDecorView();
        waitFor(() -> pressableWithText(wallet, "发票") != null);
        pressableWithText(wallet, "发票").performClick();
        return RentalOrders.opened(InvoiceActivity.class).get();
    }

    private static WXSDKInstance hostOf(FragmentActivity page) throws InterruptedException {
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WeexFragment
                && ((WeexFragment) page.getSupportFragmentManager().findFragmentById(R.id.container)).getInstance() != null);
        return ((WeexFragment) page.getSupportFragmentManager().findFragmentById(R.id.container)).getInstance();
    }

    /** The list that the page's invoice-order module answers on a reload (one answer, code 0). */
    private static InvoiceOrderListWeexBean listed(WXSDKInstance host) throws InterruptedException {
        Answers answers = new Answers();
        host.callModuleMethod("invoiceOrderList", "reload", "0", answers);
        waitFor(() -> !answers.got.isEmpty());
        // "No data" is no network error: one answer.
        assertEquals(1, answers.got.size());
        InvoiceOrderListWeexBean shown = (InvoiceOrderListWeexBean) answers.got.get(0);
        assertEquals(0, shown.getCode());
        return shown;
    }

    @Test
    public void theMembersFinishedRentalIsInvoicedAndTheHistoryShowsTheInvoice() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        InvoiceActivity invoice = invoicePage(main);

        invoice.findViewById(R.id.btChargeList).performClick();
        WeexActivity charges = Robolectric.buildActivity(WeexActivity.class, shadowOf(invoice).getNextStartedActivity()).setup().get();
        InvoiceOrderListWeexBean none = listed(hostOf(charges));
        assertTrue(none.getPayload() == null || none.getPayload().isEmpty());

        invoice.findViewById(R.id.btRentalList).performClick();
        Intent next = shadowOf(invoice).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("book-invoice.js", next.getStringExtra("page"));
        WeexActivity list = Robolectric.buildActivity(WeexActivity.class, next).setup().get();
        WXSDKInstance host = hostOf(list);
        InvoiceOrderListWeexBean shown = listed(host);
        // The member's finished rental the seed holds.
        assertEquals(1, shown.getPayload().size());
        InvoiceListViewData row = shown.getPayload().get(0);
        assertEquals("100000", row.getId());
        assertEquals("沪A·E3001", row.getVno());
        assertEquals("37.00", row.getActualPayment());

        // The page hands back the rows the user ticked: this one.
        host.callModuleMethod("invoiceOrderList", "confirm", new Gson().toJson(shown.getPayload()), new Answers());
        Intent create = shadowOf(list).getNextStartedActivity();
        assertNotNull(create);
        assertEquals("create-invoice.js", create.getStringExtra("page"));
        Map<?, ?> sent = (Map<?, ?>) create.getSerializableExtra("params");
        assertEquals(37.0, (Double) sent.get("invoiceAmount"), 0.0001);

        // The create page (its script isn't here) sends its data with the title the user filled in.
        WeexActivity createPage = Robolectric.buildActivity(WeexActivity.class, create).setup().get();
        JsonObject form = new Gson().toJsonTree(hostOf(createPage).getOptions()).getAsJsonObject();
        form.addProperty("invoiceTitle", "某某科技有限公司");
        form.addProperty("titleType", "2");
        form.addProperty("email", "bill@example.com");
        assertEquals(0, post("hkr-tc/api/v2/invoice", form).get("code").getAsInt());
        // A second application for the same order is refused with the app's code for it.
        assertEquals(94001, post("hkr-tc/api/v2/invoice", form).get("code").getAsInt());

        // The order is no longer offered; 开票历史 shows the invoice, waiting to be issued.
        InvoiceOrderListWeexBean left = listed(host);
        assertTrue(left.getPayload() == null || left.getPayload().isEmpty());
        pressableWithText(invoice.getWindow().getDecorView(), "开票历史").performClick();
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class,
                shadowOf(invoice).getNextStartedActivity()).setup().get();
        View root = history.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[某某科技有限公司]"));
        assertTrue(texts(root).toString(), texts(root).contains("[￥37.00]"));
        assertTrue(texts(root).toString(), texts(root).contains("[待开票]"));
        pressableWithText(root, "某某科技有限公司").performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("invoice-detail.js", detail.getStringExtra("page"));
        assertEquals("发票详情", detail.getStringExtra("title"));
        assertEquals("1", ((Map<?, ?>) detail.getSerializableExtra("params")).get("orderId"));
    }

    private static JsonObject post(String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new com.google.gson.JsonParser().parse(in.next()).getAsJsonObject();
        }
    }
}
