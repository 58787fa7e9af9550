package com.rental.branch;

import android.view.View;
import android.widget.CheckBox;

import com.brarolix.hkr.activity.MainScreens;
import com.google.gson.JsonObject;
import com.rental.branch.activity.BranchVehicleBookDetailActivity;
import com.rental.branch.activity.DepositActivity;
import com.rental.currentorder.RentalOrders;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The deposit screen (as booking opens it when the deposit is short): it shows the
 * amount and the pay ways; paying by WeChat makes an unpaid pay order and, with no WeChat here,
 * ends unpaid with the code's own notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositScreenTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void payingTheDepositByWeChatEndsUnpaid() throws Exception {
        // A new member without the deposit books the model 国贸网点 offers, which no pre-authorisation
        // may stand for: the booking offers to pay the deposit.
        BranchVehicleBookDetailActivity booking = BookingScreenTest.openBooking(BookingScreenTest.memberOnTheMap("13900000000"), "国贸网点", "紧凑型电动车 | 5");
        ((CheckBox) booking.findViewById(R.id.ckb_agreement)).setChecked(true);
        booking.findViewById(R.id.flVehicleDetailBtnPay).performClick();
        waitFor(() -> shownDialog(booking) != null);
        pressableWithText(shownDialog(booking).getWindow().getDecorView(), "去缴纳").performClick();
        DepositActivity page = RentalOrders.opened(DepositActivity.class).get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[微信支付]"));
        assertTrue(texts(root).toString(), texts(root).contains("￥500.00"));
        assertTrue(texts(root).toString(), texts(root).contains("[支付宝支付]"));

        root.findViewById(R.id.payDeposi).performClick();
        waitFor(() -> Backend.state().has("payments") && Backend.state().getAsJsonArray("payments").size() == 1);
        synchronized (Backend.class) {
            JsonObject payment = Backend.state().getAsJsonArray("payments").get(0).getAsJsonObject();
            assertEquals("deposit", payment.get("kind").getAsString());
            assertEquals(4, payment.get("paymentSource").getAsInt());
            assertEquals("unpaid", payment.get("status").getAsString());
        }
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("未安装微信客户端，请选择其他支付方式"));
        assertFalse("an unpaid deposit keeps the screen", page.isFinishing());
    }
}
