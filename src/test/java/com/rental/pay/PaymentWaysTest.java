package com.rental.pay;

import android.os.Looper;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.rental.branch.activity.BranchVehicleDetailActivity;
import com.rental.chargeorder.ChargeOrders;
import com.rental.currentorder.RentalOrders;
import com.rental.currentorder.activity.PayOrderActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The pay ways of a rental order's pay screen (balance, WeChat, Alipay): WeChat and Alipay hand
 * the backend's pay order to a pay SDK that can't pay here, so the order stays unpaid; a balance
 * short of the order can't be picked: the screen says so and nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentWaysTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The payments held: their pay source and status, in order. */
    private static List<String> payments() {
        List<String> out = new ArrayList<>();
        synchronized (Backend.class) {
            for (JsonElement e : Backend.state().has("payments") ? Backend.state().getAsJsonArray("payments") : new JsonArray()) {
                out.add(e.getAsJsonObject().get("paymentSource").getAsString() + " " + e.getAsJsonObject().get("status").getAsString());
            }
        }
        return out;
    }

    /** A while after the last press (the button takes one press each half second), the way and 去支付. */
    private static void payWith(View page, String way, String notice) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> pressableWithText(page, way) != null);
        assertNotNull(texts(page).toString(), pressableWithText(page, way));
        pressableWithText(page, way).performClick();
        pressableWithText(page, "去支付").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains(notice));
        assertEquals(Arrays.asList(notice), texts(ShadowToast.getLatestToast().getView()));
    }

    /**
     * The seed's member, logged in and recharged with the seed's 5.00 card, rents 京A·E1001
     * (scanned), takes and returns it; on its pay screen (10.00) WeChat (not installed), Alipay (not
     * completed) and the balance (short) each leave the order unpaid.
     */
    @Test
    public void outsideWaysEndUnpaidAndAShortBalanceCantBePicked() throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MapWindowActivity main = screen.get();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        screen.pause().resume();
        RentalOrders.rechargeWithCard(main, "HKR5CARD03");
        BranchVehicleDetailActivity vehicle = opened(ChargeOrders.scan(main, "https://rent.example/qr?id=9001&type=2&v=1"), BranchVehicleDetailActivity.class);
        View detail = vehicle.getWindow().getDecorView();
        waitFor(() -> detail.findViewById(com.rental.branch.R.id.vehicleDetailBookBtnToPay).isShown());
        ((android.widget.CheckBox) detail.findViewById(com.rental.branch.R.id.ckb_agreement)).setChecked(true);
        detail.findViewById(com.rental.branch.R.id.vehicleDetailBookBtnToPay).performClick();
        PayOrderActivity pay = RentalOrders.takenAndReturned(screen).get();
        View page = pay.getWindow().getDecorView();
        // The bill: the package's minimum charge.
        waitFor(() -> texts(page).contains("[去支付]") && texts(page).contains("￥10.00"));

        payWith(page, "微信支付", "未安装微信客户端，请选择其他支付方式");
        payWith(page, "支付宝支付", "支付未完成，请重试");
        // The balance way says so as soon as it is picked, and stays unpicked.
        pressableWithText(page, "余额支付").performClick();
        waitFor(() -> texts(ShadowToast.getLatestToast().getView()).contains("余额不足，请选择其他支付方式"));
        assertEquals(Arrays.asList("余额不足，请选择其他支付方式"), texts(ShadowToast.getLatestToast().getView()));
        // WeChat's and Alipay's pay orders, unpaid; nothing taken from the balance.
        assertEquals(Arrays.asList("4 unpaid", "2 unpaid"), payments());
        synchronized (Backend.class) {
            assertEquals("5.00", Backend.state().getAsJsonObject("wallet").get("balance").getAsString());
        }
        assertFalse(pay.isFinishing());
    }
}
