package com.rental.hkr.wxapi;

import android.app.Application;
import android.content.Intent;

import com.rental.pay.activity.PaySuccessActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The WeChat pay result entry: WeChat's answer is handed on, a paid one to the pay success page
 * with what was saved before paying, a cancelled one as the code's unpaid notice.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {

    private static WXPayEntryActivity answered(int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        return entry;
    }

    /**
     * WeChat answers cancelled: the code's unpaid notice and nothing opens. It answers paid: the pay
     * success page with what the pay page saved before handing the pay order to WeChat (what a
     * WeChat pay on a rental's pay screen saves, put here rather than renting, taking and returning
     * a vehicle first).
     */
    @Test
    public void aCancelledAnswerShowsTheUnpaidNoticeAPaidOneOpensPaySuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WXPayEntryActivity cancelled = answered(-2);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("支付未完成，请重试"));
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        SharePreferencesUtil.put(app, "pay_price", "30.00");
        SharePreferencesUtil.put(app, "payment_id", "p-wx-1");
        SharePreferencesUtil.put(app, "orderId", "100001");
        WXPayEntryActivity entry = answered(0);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no pay result page", next[0]);
        assertEquals(PaySuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("4", next[0].getStringExtra("pay_type"));
        assertEquals("30.00", next[0].getStringExtra("price"));
        assertEquals("p-wx-1", next[0].getStringExtra("payment_id"));
        assertEquals("100001", next[0].getStringExtra("order_id"));
        assertTrue(entry.isFinishing());
    }
}
