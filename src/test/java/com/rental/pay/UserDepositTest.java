/*
 * Points the app at a freshly started backend, opens the deposit page and waits for its 500.00
 * deposit and the 保证金充值 entry. It then requests a refund through the page's confirm dialog and
 * checks the page's new 退款受理中 status along with the refund record and status the backend stored.
 */
package com.rental.pay;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.rental.pay.activity.UserDepositActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The deposit job: the deposit and its records show, and a refund request is stored by the backend. */
@RunWith(RobolectricTestRunner.class)
public class UserDepositTest {

    @BeforeClass
    public static void startBackend() {
        // The property is set before any activity is built, so the page's requests go to the
        // started backend, whose base URL Backend.start returns.
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void refundRequestIsStoredAndTheButtonShowsItInAccept() throws Exception {
        UserDepositActivity page = Robolectric.buildActivity(UserDepositActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        // Waiting first and then asserting the same text means that, on a timeout, the failure
        // message carries every text the page showed.
        waitFor(() -> texts(root).toString().contains("500.00"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("500.00"));
        assertTrue(texts(root).toString(), texts(root).contains("保证金充值"));

        pressableWithText(root, "申请退款").performClick();
        // The confirm button lives in a dialog window, not under the page's decor view, so it is
        // pressed through the dialog's own decor view.
        waitFor(() -> shownDialog(page) != null);
        Dialog dialog = shownDialog(page);
        assertNotNull("no refund dialog", dialog);
        pressableWithText(dialog.getWindow().getDecorView(), "确认退款").performClick();
        waitFor(() -> texts(root).toString().contains("退款受理中"));

        assertTrue(texts(root).toString(), texts(root).toString().contains("退款受理中"));
        synchronized (Backend.class) {
            // Exactly one refund record may exist after the single confirm press.
            assertEquals(1, Backend.state().getAsJsonArray("depositRefunds").size());
            JsonObject deposit = Backend.state().getAsJsonObject("deposit");
            assertEquals(64, deposit.get("refundStatus").getAsInt());
        }
    }
}
