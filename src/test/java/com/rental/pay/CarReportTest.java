package com.rental.pay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.currentorder.RentalOrders;
import com.rental.pay.activity.CarReportActivity;
import com.rental.pay.activity.PaySuccessActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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

    @Test
    public void theReportAfterABalancePaymentOfARentalOrderHoldsItsAnswer() throws Exception {
        // The member (balance recharged) rents, takes and returns a vehicle from its card; the app opens the pay page.
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        String orderId = RentalOrders.rentFromTheBranch(screen, "国贸网点", "京A·E2001", null);
        View root = RentalOrders.takenAndReturned(screen).get().getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[去支付]") && pressableWithText(root, "余额支付") != null);
        pressableWithText(root, "余额支付").performClick();
        pressableWithText(root, "去支付").performClick();
        RentalOrders.opened(PaySuccessActivity.class);
        CarReportActivity report = RentalOrders.opened(CarReportActivity.class).get();
        Intent opened = report.getIntent();
        // The questionnaire the backend holds is handed to the page.
        assertTrue(opened.getStringExtra("reportInfo"), opened.getStringExtra("reportInfo").contains("车辆整洁度"));
        assertEquals(orderId, opened.getStringExtra("orderId"));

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
