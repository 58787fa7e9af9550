package com.rental.pay;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.rental.pay.activity.CarReportActivity;
import com.rental.pay.activity.PaySuccessActivity;
import com.rental.pay.type.ORDERTYPE;
import com.rental.theme.setting.AppContext;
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
 * The car report after a rental order paid from the balance: the pay success page asks the backend
 * for the actions after paying (none held), so it shows the car report by default: it asks for the
 * order's questionnaire and opens it ("carReport"); the page's answer is submitted to the backend, and the
 * report closes with the code's thanks.
 */
@RunWith(RobolectricTestRunner.class)
public class CarReportTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theReportAfterAnOrderSendsItsAnswerToTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The order and the questionnaire its pay details name, as the rental order's pay page keeps them (PayOrderModel).
        AppContext.orderId = "100001";
        AppContext.questionnaireId = "q1";
        synchronized (Backend.class) {
            Backend.state().getAsJsonObject("wallet").addProperty("balance", "100.00");
        }
        SharePreferencesUtil.put(app, "islogin", 1);
        PaymentWaysTest.PayPage payPage = Robolectric.buildActivity(PaymentWaysTest.PayPage.class).setup().get();
        waitFor(() -> pressableWithText(payPage.getWindow().getDecorView(), "余额支付") != null);
        pressableWithText(payPage.getWindow().getDecorView(), "余额支付").performClick();
        payPage.ways.confirmOrder("100001", "30.00", ORDERTYPE.RENTAL, false, "token-1");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PaySuccessActivity.class.getName(), next[0].getComponent().getClassName());
        Robolectric.buildActivity(PaySuccessActivity.class, next[0]).setup();
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && CarReportActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertNotNull("no car report opened", next[0]);
        // The template the backend holds for the order's questionnaire is handed to the page.
        assertTrue(next[0].getStringExtra("reportInfo"), next[0].getStringExtra("reportInfo").contains("\"payload\""));
        assertEquals("100001", next[0].getStringExtra("orderId"));

        CarReportActivity report = Robolectric.buildActivity(CarReportActivity.class, next[0]).setup().get();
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
        sendlove.invoke(bridge, "[{}]");

        waitFor(() -> Backend.state().has("questionnaireAnswers"));
        synchronized (Backend.class) {
            JsonObject answer = Backend.state().getAsJsonArray("questionnaireAnswers").get(0).getAsJsonObject();
            assertEquals("q1", answer.get("questionnaireId").getAsString());
            assertEquals("100001", answer.getAsJsonObject("answer").get("orderId").getAsString());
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
