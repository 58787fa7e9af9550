package com.rental.chargeorder;

import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.chargeorder.activity.PayChargeOrderActivity;
import com.rental.histotyorder.activity.HistoryOrderListActivity;
import com.rental.histotyorder.activity.MyOrderChargeActivity;
import com.rental.currentorder.RentalOrders;
import com.rental.scan.activity.ScanWindowActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * From the launcher: the member in 北京 (balance recharged) scans pile SD1011 from the main
     * screen. The pile's window, its 计费规则, the charge card, the bill and the order's detail show
     * one price for the pile: its price a kWh with the service fee (lowest to highest band) and the
     * service fee of the band in force. Back on the main screen right after paying, its card still
     * offers 立即支付 until its next refresh; paying again there closes the pay screen as paid
     * before, without 网络偷懒.
     */
    @Test
    public void thePilesPriceAgreesOnEveryScreenAndASecondPayClosesThePayScreen() throws Exception {
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        MapWindowActivity main = screen.get();
        View root = main.getWindow().getDecorView();
        ScanWindowActivity window = ChargeOrders.scan(main, "https://charge.example/qr?id=SD1011&type=1&v=1");
        View pile = window.getWindow().getDecorView();
        waitFor(() -> texts(pile).toString().contains("P101-1"));
        pressableWithText(pile, "计费规则").performClick();
        waitFor(() -> shownDialog(window) != null);
        // Rows of time band and "￥price/度（含服务费￥fee/度）"; the band in force now gives the fee shown.
        java.util.List<String> rules = texts(shownDialog(window).getWindow().getDecorView());
        java.util.TreeSet<java.math.BigDecimal> perKwh = new java.util.TreeSet<>();
        String now = java.time.LocalTime.now().toString().substring(0, 5), price = null, fee = null;
        for (int i = 0; i + 2 < rules.size(); i += 2) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("￥(.+)/度（含服务费￥(.+)/度）").matcher(rules.get(i + 1));
            assertTrue(rules.toString(), m.matches());
            perKwh.add(new java.math.BigDecimal(m.group(1)));
            String[] band = rules.get(i).split("-");
            if (now.compareTo(band[0]) >= 0 && now.compareTo(band[1]) < 0) {
                price = m.group(1);
                fee = m.group(2);
            }
        }
        String range = "￥" + perKwh.first() + "~￥" + perKwh.last();
        assertTrue(texts(pile).toString(), texts(pile).contains("[" + range + "/度(含服务费￥" + fee + "/度)]"));
        pressableWithText(shownDialog(window).getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> shownDialog(window) == null);
        ChargeOrders.charge(screen, window);
        assertTrue(texts(root).toString(), texts(root).contains("[" + range + "/度（服务费￥" + fee + "/度)]"));
        // The card looks at the order when shown and every 15 s after (real time); right after its
        // next look, paying and paying again fit before the one after, which would take the card away.
        long shownAt = lastLook();
        waitFor(() -> lastLook() > shownAt + 10000);
        PayChargeOrderActivity first = ChargeOrders.endAndPay(screen);
        // What PayDetail.html calls through the "hkr" bridge: its data, then the balance.
        first.askData();
        android.webkit.WebView bill = first.findViewById(R.id.web);
        waitFor(() -> String.valueOf(shadowOf(bill).getLastLoadedUrl()).startsWith("javascript:initData"));
        String data = shadowOf(bill).getLastLoadedUrl();
        JsonObject shown = new com.google.gson.JsonParser().parse(data.substring(data.indexOf('{'), data.lastIndexOf('}') + 1)).getAsJsonObject();
        double kwh = shown.get("total_power").getAsDouble();
        assertEquals(data, kwh * Double.parseDouble(price), shown.get("amount").getAsDouble(), 0.011);
        assertEquals(data, kwh * Double.parseDouble(fee), shown.get("service_cost").getAsDouble(), 0.011);
        first.payOrder(1);
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);

        screen.restart().resume();
        // The main screen's order poll finds no open order (the pay screen then sends "none").
        waitFor(() -> "none".equals(SharePreferencesUtil.get(main, "orderId", "")));
        assertTrue(texts(root).toString(), texts(root).contains("[立即支付]"));
        int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        pressableWithText(root, "立即支付").performClick();
        PayChargeOrderActivity second = opened(main, PayChargeOrderActivity.class);
        second.askData();
        second.payOrder(1);
        waitFor(second::isFinishing);
        assertTrue(second.isFinishing());
        waitFor(() -> !texts(root).contains("[立即支付]"));
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().subList(toasts, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size())) {
            assertFalse(texts(t.getView()).toString(), texts(t.getView()).contains("网络偷懒，一会收拾它"));
        }

        // 我的行程 from the menu: the charge order's detail.
        MainScreens.openFromTheMenu(main, "我的行程");
        HistoryOrderListActivity list = RentalOrders.opened(HistoryOrderListActivity.class).get();
        View rows = list.getWindow().getDecorView();
        pressableWithText(rows, "充电").performClick();
        waitFor(() -> texts(rows).toString().contains("P101-1"));
        assertTrue(texts(rows).toString(), texts(rows).contains("[已完成]"));
        pressableWithText(rows, "P101-1").performClick();
        View detail = opened(list, MyOrderChargeActivity.class).getWindow().getDecorView();
        waitFor(() -> texts(detail).toString().contains("停止充电"));
        assertTrue(texts(detail).toString(), texts(detail).toString().contains(range + "/度(含服务费￥" + fee + "/度)"));
    }

    /** When the card last looked at the charge order (the backend's side of the look). */
    private static long lastLook() {
        synchronized (Backend.class) {
            com.google.gson.JsonArray orders = Backend.state().getAsJsonArray("chargeOrders");
            return orders.get(orders.size() - 1).getAsJsonObject().get("lastLook").getAsLong();
        }
    }
}
