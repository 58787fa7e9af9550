package com.rental.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rental.currentorder.RentalOrders;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.pay.activity.CarReportActivity;
import com.rental.pay.activity.PaySuccessActivity;
import com.rental.personal.activity.RechargeableCardActivity;
import com.rental.personal.activity.RechargeableCardSuccessActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The car report after a rental order paid from the balance: the order's pay details name the
 * questionnaire the backend holds; the pay success page asks the backend for the actions after
 * paying (none held), so it shows the car report by default: it asks for that questionnaire and
 * opens it ("carReport") with its questions; the page's answer is held by the backend, and the
 * report closes with the code's thanks.
 */
@RunWith(RobolectricTestRunner.class)
public class CarReportTest {

    @BeforeClass
    public static void startBackend() {
        String url = Backend.start();
        System.setProperty("hkr.api.base_url", url);
        System.setProperty("hkr.files.base_url", url);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The next screen of the given class the app starts (others started meanwhile passed over). */
    private static Intent started(Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull("no " + screen.getSimpleName() + " opened", found[0]);
        return found[0];
    }

    @Test
    public void theReportAfterABalancePaymentOfARentalOrderHoldsItsAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RentalOrders.signIn(app);
        // The user recharges the balance with a card, rents, takes and returns a vehicle.
        Activity card = Robolectric.buildActivity(RechargeableCardActivity.class,
                new Intent(app, RechargeableCardActivity.class).putExtras(new Bundle())).setup().get();
        ((EditText) card.findViewById(R.id.et_key)).setText("HKR50CARD1");
        ((CheckBox) card.findViewById(R.id.ckb_agreement)).setChecked(true);
        card.findViewById(R.id.bt_recharge).performClick();
        started(RechargeableCardSuccessActivity.class);
        String orderId = RentalOrders.rent("9003").getAsJsonObject("payload").get("orderId").getAsString();
        RentalOrders.call("GET", "hkr-bff-rental/api/v3/rental_pickUp/orderId=" + orderId + "/rentalShopId=102/start", null);
        RentalOrders.call("PUT", "hkr-bff-rental/api/v1/rental_return/orderId=" + orderId + "/returnVehicle", "{\"rentalShopNo\":\"BJ102\"}");

        // The order card keeps the order's id and its 去支付 opens the order's pay page; the balance pays.
        SharePreferencesUtil.put(app, "cache_orderId", orderId);
        SharePreferencesUtil.put(app, "orderId", orderId);
        PayOrderActivity payPage = Robolectric.buildActivity(PayOrderActivity.class,
                new Intent(app, PayOrderActivity.class).putExtra("vehicleModeId", "502")).setup().get();
        View root = payPage.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[去支付]") && pressableWithText(root, "余额支付") != null);
        pressableWithText(root, "余额支付").performClick();
        pressableWithText(root, "去支付").performClick();
        Robolectric.buildActivity(PaySuccessActivity.class, started(PaySuccessActivity.class)).setup();
        Intent opened = started(CarReportActivity.class);
        // The questionnaire the backend holds is handed to the page.
        assertTrue(opened.getStringExtra("reportInfo"), opened.getStringExtra("reportInfo").contains("车辆整洁度"));
        assertEquals(orderId, opened.getStringExtra("orderId"));

        CarReportActivity report = Robolectric.buildActivity(CarReportActivity.class, opened).setup().get();
        // The page's web view joins the screen once the page has loaded; it is the fragment's.
        android.support.v4.app.Fragment fragment = report.getSupportFragmentManager().getFragments().get(0);
        java.lang.reflect.Field field = fragment.getClass().getDeclaredField("webView");
        field.setAccessible(true);
        WebView page = findWebView((View) field.get(fragment));
        assertNotNull("the report page has no web view", page);
        // The page's script answers through the "android" bridge.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        assertNotNull("the report page offers no bridge", bridge);
        Method sendlove = bridge.getClass().getMethod("sendlove", String.class);
        sendlove.setAccessible(true);
        sendlove.invoke(bridge, "[{\"id\":1,\"option\":\"满意\"}]");

        waitFor(() -> Backend.state().has("questionnaireAnswers"));
        synchronized (Backend.class) {
            JsonObject answer = Backend.state().getAsJsonArray("questionnaireAnswers").get(0).getAsJsonObject();
            assertEquals("q1", answer.get("questionnaireId").getAsString());
            assertEquals(orderId, answer.getAsJsonObject("answer").get("orderId").getAsString());
            assertEquals("满意", answer.getAsJsonObject("answer").getAsJsonArray("answers").get(0).getAsJsonObject().get("option").getAsString());
        }
        waitFor(() -> report.isFinishing());
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("评价成功"));
        assertTrue(report.isFinishing());
    }

    static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
