package com.rental.invoice;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brarolix.hkr.weex.WeexActivity;
import com.brarolix.hkr.weex.WeexFragment;
import com.brarolix.hkr.weex.bean.InvoiceOrderListWeexBean;
import com.chenenyu.router.Router;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.invoice.activity.InvoiceActivity;
import com.rental.invoice.activity.InvoiceHistoryActivity;
import com.rental.invoice.view.data.InvoiceListViewData;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Invoices from 我的钱包 → 发票: the rental orders that can be invoiced (the page's list asks the
 * app's invoice-order module, which asks the backend), the chosen ones handed to the create-invoice
 * page, whose application the backend holds; 开票历史 then shows it with its detail; an invoice in the history opens its detail page; no invoice yet shows the
 * history's own empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceOrdersTest {

    private static String base;

    @BeforeClass
    public static void startBackend() {
        base = Backend.start();
        System.setProperty("hkr.api.base_url", base);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void freshBackend() {
        Backend.start();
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

    /** Rents vehicle 9001 as the rental job does; the order is then taken, returned and paid. */
    private static String finishedRental(String cost) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + "hkr-os/api/v5/order/book").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"vehicleId\":\"9001\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
        synchronized (Backend.class) {
            JsonObject o = Backend.state().getAsJsonArray("orders").get(1).getAsJsonObject(); // after the seed's finished one
            o.addProperty("rentalCost", cost);
            o.addProperty("payAmount", cost);
            o.addProperty("orderStatus", 8);
            return o.get("orderID").getAsString();
        }
    }

    /** 我的钱包 → 发票. */
    private static InvoiceActivity openInvoicePage() {
        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Router.build("myWallet").go(host);
        android.app.Activity wallet = Robolectric.buildActivity(com.rental.userinfo.activity.MyWalletActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        pressableWithText(wallet.getWindow().getDecorView(), "发票").performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(InvoiceActivity.class, opened).setup().get();
    }

    private static WXSDKInstance hostOf(FragmentActivity page) throws InterruptedException {
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WeexFragment
                && ((WeexFragment) page.getSupportFragmentManager().findFragmentById(R.id.container)).getInstance() != null);
        return ((WeexFragment) page.getSupportFragmentManager().findFragmentById(R.id.container)).getInstance();
    }

    @Test
    public void theFinishedRentalsCanBeInvoicedAndTheChosenGoToTheCreatePage() throws Exception {
        String orderId = finishedRental("28.00");
        InvoiceActivity invoice = openInvoicePage();
        invoice.findViewById(R.id.btRentalList).performClick();
        Intent next = shadowOf(invoice).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("book-invoice.js", next.getStringExtra("page"));

        WeexActivity list = Robolectric.buildActivity(WeexActivity.class, next).setup().get();
        WXSDKInstance host = hostOf(list);
        Answers answers = new Answers();
        host.callModuleMethod("invoiceOrderList", "reload", "0", answers);
        waitFor(() -> !answers.got.isEmpty());
        InvoiceOrderListWeexBean shown = (InvoiceOrderListWeexBean) answers.got.get(0);
        assertEquals(0, shown.getCode());
        // This one, newest first, and the one the seed holds finished.
        assertEquals(2, shown.getPayload().size());
        InvoiceListViewData row = shown.getPayload().get(0);
        assertEquals(orderId, row.getId());
        assertEquals("京A·E1001", row.getVno());
        assertEquals("28.00", row.getActualPayment());

        // The page hands back the rows the user ticked: this one.
        host.callModuleMethod("invoiceOrderList", "confirm", new Gson().toJson(shown.getPayload().subList(0, 1)), answers);
        Intent create = shadowOf(list).getNextStartedActivity();
        assertNotNull(create);
        assertEquals("create-invoice.js", create.getStringExtra("page"));
        Map<?, ?> sent = (Map<?, ?>) create.getSerializableExtra("params");
        assertEquals(28.0, (Double) sent.get("invoiceAmount"), 0.0001);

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
        Answers again = new Answers();
        host.callModuleMethod("invoiceOrderList", "reload", "0", again);
        waitFor(() -> !again.got.isEmpty());
        InvoiceOrderListWeexBean left = (InvoiceOrderListWeexBean) again.got.get(0);
        assertEquals(1, left.getPayload().size());
        assertNotEquals(orderId, left.getPayload().get(0).getId());
        pressableWithText(invoice.getWindow().getDecorView(), "开票历史").performClick();
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class,
                shadowOf(invoice).getNextStartedActivity()).setup().get();
        View root = history.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[某某科技有限公司]"));
        assertTrue(texts(root).toString(), texts(root).contains("[￥28.00]"));
        assertTrue(texts(root).toString(), texts(root).contains("[待开票]"));
        pressableWithText(root, "某某科技有限公司").performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals("invoice-detail.js", detail.getStringExtra("page"));
        String invoiceId = (String) ((Map<?, ?>) detail.getSerializableExtra("params")).get("orderId");

        // Its detail, as the app's invoice detail screen asks for it and hands it to its page.
        com.rental.invoice.activity.InvoiceDetailActivity detailPage = Robolectric.buildActivity(
                com.rental.invoice.activity.InvoiceDetailActivity.class,
                new Intent().putExtra("invoice_id", invoiceId).putExtra("invoice_type", 1)).setup().get();
        detailPage.askData();
        android.webkit.WebView web = detailPage.findViewById(R.id.webView);
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:fillPage"));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("待开票"));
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

    @Test
    public void withNothingFinishedTheListIsEmptyWithoutAnError() throws Exception {
        InvoiceActivity invoice = openInvoicePage();
        invoice.findViewById(R.id.btChargeList).performClick();
        WeexActivity list = Robolectric.buildActivity(WeexActivity.class, shadowOf(invoice).getNextStartedActivity()).setup().get();
        Answers answers = new Answers();
        hostOf(list).callModuleMethod("invoiceOrderList", "reload", "0", answers);
        waitFor(() -> !answers.got.isEmpty());
        // "No data" is no network error: one answer, an empty list.
        assertEquals(1, answers.got.size());
        InvoiceOrderListWeexBean shown = (InvoiceOrderListWeexBean) answers.got.get(0);
        assertEquals(0, shown.getCode());
        assertTrue(shown.getPayload() == null || shown.getPayload().isEmpty());
    }

    @Test
    public void anInvoiceInTheHistoryOpensItsDetailPage() throws Exception {
        JsonArray invoices = new JsonArray();
        JsonObject held = new JsonObject();
        held.addProperty("id", "71");
        held.addProperty("applyTime", "1700000000000");
        held.addProperty("invoiceTitle", "某某科技有限公司");
        held.addProperty("invoiceAmount", "28");
        held.addProperty("applyState", "3");
        invoices.add(held);
        synchronized (Backend.class) {
            Backend.state().add("invoices", invoices);
        }
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        View root = history.getWindow().getDecorView();
        waitFor(() -> pressableWithText(root, "某某科技有限公司") != null);
        pressableWithText(root, "某某科技有限公司").performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(WeexActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("invoice-detail.js", detail.getStringExtra("page"));
        assertEquals("发票详情", detail.getStringExtra("title"));
        assertEquals("71", ((Map<?, ?>) detail.getSerializableExtra("params")).get("orderId"));
    }

    @Test
    public void noInvoiceYetShowsTheHistorysEmptyState() throws Exception {
        InvoiceHistoryActivity history = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        View root = history.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("暂无开票记录"));
        assertTrue(texts(root).toString(), texts(root).contains("暂无开票记录"));
    }
}
