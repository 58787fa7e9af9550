package com.rental.hkr.wxapi;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.branch.activity.BranchVehicleDetailActivity;
import com.rental.chargeorder.ChargeOrders;
import com.rental.currentorder.RentalOrders;
import com.rental.pay.activity.PaySuccessActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The WeChat pay result entry: WeChat's answer is handed on, a paid one to the pay success page
 * with what was saved before paying, a cancelled one as the code's unpaid notice.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** WeChat's answer, as its SDK hands it to the entry screen WeChat opens. */
    private static WXPayEntryActivity answered(int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        return entry;
    }

    /**
     * The member's rental (京A·E1001, scanned, taken and returned) is paid with WeChat on its pay
     * screen, which saves the price and WeChat's pay order before handing it on (WeChat isn't
     * installed here, so it only answers as below). Cancelled: the unpaid notice and nothing opens.
     * Paid: 支付成功 opens with the saved price, pay order and rental.
     */
    @Test
    public void aCancelledAnswerShowsTheUnpaidNoticeAPaidOneOpensPaySuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MapWindowActivity main = screen.get();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        View detail = opened(ChargeOrders.scan(main, "https://rent.example/qr?id=9001&type=2&v=1"), BranchVehicleDetailActivity.class).getWindow().getDecorView();
        waitFor(() -> detail.findViewById(com.rental.branch.R.id.vehicleDetailBookBtnToPay).isShown());
        ((android.widget.CheckBox) detail.findViewById(com.rental.branch.R.id.ckb_agreement)).setChecked(true);
        detail.findViewById(com.rental.branch.R.id.vehicleDetailBookBtnToPay).performClick();
        View page = RentalOrders.takenAndReturned(screen).get().getWindow().getDecorView();
        // The bill: the package's minimum charge.
        waitFor(() -> texts(page).contains("[去支付]") && texts(page).contains("￥10.00"));
        pressableWithText(page, "微信支付").performClick();
        pressableWithText(page, "去支付").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("未安装微信客户端，请选择其他支付方式"));
        JsonObject payment;
        synchronized (Backend.class) {
            payment = Backend.state().getAsJsonArray("payments").get(0).getAsJsonObject();
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened so far
        }

        WXPayEntryActivity cancelled = answered(-2);
        waitFor(() -> texts(ShadowToast.getLatestToast().getView()).contains("支付未完成，请重试"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("支付未完成，请重试"));
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        WXPayEntryActivity entry = answered(0);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no pay result page", next[0]);
        assertEquals(PaySuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("4", next[0].getStringExtra("pay_type"));
        assertEquals("10.00", next[0].getStringExtra("price"));
        assertEquals(payment.get("paymentId").getAsString(), next[0].getStringExtra("payment_id"));
        assertEquals(payment.get("orderId").getAsString(), next[0].getStringExtra("order_id"));
        assertTrue(entry.isFinishing());
    }
}
