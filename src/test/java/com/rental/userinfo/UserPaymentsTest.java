// Paying from the member's pages, as the seed's member logged in from the menu: recharging the
// balance (我的钱包, 余额, 充值), self payment (the menu's 更多, 自助缴费) and paying a fee (我的行程,
// the seed's 违章处理费, its payment detail's pay button). An outside payment can't complete here:
// the backend keeps a pay order, unpaid, and nothing is credited.
package com.rental.userinfo;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.brarolix.userinfo.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rental.histotyorder.activity.HistoryOrderListActivity;
import com.rental.histotyorder.activity.PaymentDetailActivity;
import com.rental.personal.activity.MyBalanceActivity;
import com.rental.personal.activity.RechargeActivity;
import com.rental.popularize.activity.MoreActivity;
import com.rental.userinfo.activity.MyWalletActivity;
import com.rental.userinfo.activity.PaymentActivity;
import com.rental.userinfo.activity.SelfPaymentActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.tap;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Each case boots the app again, logs the same member in from the menu and walks one payment path.
 * Results are read from the backend's "payments" array, because the unpaid pay order it keeps is
 * the only trace an incomplete outside payment leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPaymentsTest {
    private static final String PHONE = "13800000000";

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void freshBackend() {
        // This runs before every case, so an order left by an earlier case can't satisfy the null
        // and non-null checks made through lastPayment.
        Backend.start(); // fresh backend state for each case
    }

    /** Booted, located, logged in from the menu as the seed's member; the menu's entry of the title pressed and the screen it opens. */
    private static <T extends Activity> T fromTheMenu(String title, Class<T> type) throws Exception {
        // These steps run in this order on one main screen, and the screen the menu entry starts
        // is returned as type, so every caller begins from a logged-in member.
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, PHONE);
        MainScreens.openFromTheMenu(main, title);
        return opened(main, type);
    }

    /** The pressable of the text on the screen, pressed; the screen it opens. */
    private static <T extends Activity> T press(Activity from, String text, Class<T> type) throws Exception {
        // An entry can appear only after its screen's data arrives, so the press waits for the
        // pressable first. The lookup is repeated because the wait keeps no view.
        waitFor(() -> pressableWithText(from.getWindow().getDecorView(), text) != null);
        pressableWithText(from.getWindow().getDecorView(), text).performClick();
        return opened(from, type);
    }

    private static String shown(Activity a) {
        // The texts are joined into one string, so callers can find a phrase inside any single
        // text. A check on texts itself, as the toast checks do, needs a whole text to match.
        return texts(a.getWindow().getDecorView()).toString();
    }

    private static JsonObject lastPayment(String kind) {
        // This holds the lock that guards the backend's state, so the array isn't read while the
        // backend changes it.
        synchronized (Backend.class) {
            JsonObject last = null;
            // A state without "payments" gives an empty array and so null. Otherwise each match
            // overwrites last: with kinds recharge, self, recharge and kind "recharge", the third
            // entry is returned.
            for (JsonElement e : Backend.state().has("payments") ? Backend.state().getAsJsonArray("payments") : new JsonArray()) {
                if (kind.equals(e.getAsJsonObject().get("kind").getAsString())) last = e.getAsJsonObject();
            }
            return last;
        }
    }

    /**
     * This moves the main looper's clock 1100 ms forward, past the click guard's window, and runs
     * whatever falls due. Each case calls it before a press that follows earlier ones.
     */
    private static void pause() {
        // The click guard takes a second press within its window as the same tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    @Test
    public void rechargeAsksForTheAgreementThenEndsUnpaid() throws Exception {
        // Wallet, then 余额, then 充值: each press waits for its entry and returns the screen it
        // opens.
        Activity recharge = press(press(fromTheMenu("我的钱包", MyWalletActivity.class), "余额", MyBalanceActivity.class), "充值", RechargeActivity.class);
        EditText amount = recharge.findViewById(com.rental.personal.R.id.et_amount);
        // Waiting until the amount reads 100.00 means the screen has loaded before the pay button
        // is pressed.
        waitFor(() -> amount.getText().toString().equals("100.00"));
        View pay = recharge.findViewById(com.rental.personal.R.id.buttonToPay);
        pay.performClick();
        // The agreement box is still unticked, so pay only gives the toast, and no recharge order
        // may reach the backend.
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("请阅读并同意协议"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请阅读并同意协议"));
        assertEquals(null, lastPayment("recharge"));

        ((CheckBox) recharge.findViewById(com.rental.personal.R.id.ckb_agreement)).setChecked(true);
        // Without the pause, this second press falls inside the click guard's window and no order
        // would appear.
        pause();
        pay.performClick();
        // The order is made asynchronously, so it is waited for before its fields are read.
        waitFor(() -> lastPayment("recharge") != null);
        JsonObject order = lastPayment("recharge");
        assertNotNull(order);
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("r100", order.get("orderId").getAsString());
    }

    @Test
    public void anAmountWithTwoDotsLeavesRechargeOffWhenTheAgreementIsTicked() throws Exception {
        Activity recharge = press(press(fromTheMenu("我的钱包", MyWalletActivity.class), "余额", MyBalanceActivity.class), "充值", RechargeActivity.class);
        EditText amount = recharge.findViewById(com.rental.personal.R.id.et_amount);
        waitFor(() -> amount.getText().toString().equals("100.00"));
        // Two dots make no number. With the agreement ticked, only the amount is left to keep the
        // order from being made.
        amount.setText("1..");
        ((CheckBox) recharge.findViewById(com.rental.personal.R.id.ckb_agreement)).setChecked(true);
        tap(recharge.findViewById(com.rental.personal.R.id.buttonToPay));
        assertEquals(null, lastPayment("recharge"));
    }

    @Test
    public void selfPaymentNeedsATypeAndAnAmountThenEndsUnpaid() throws Exception {
        Activity self = press(fromTheMenu("更多", MoreActivity.class), "自助缴费", SelfPaymentActivity.class);
        View submit = self.findViewById(R.id.submit);
        // The type's placeholder marks the screen as laid out. Submit starts off, with neither a
        // type nor an amount.
        waitFor(() -> shown(self).contains("请选择缴费类型"));
        assertFalse(submit.isEnabled());
        EditText money = self.findViewById(R.id.inputMoney);
        // A zero amount is refused with a toast as soon as it is typed, before submit is pressed.
        money.setText("0");
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("请输入正确的金额"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请输入正确的金额"));
        money.setText("36.5");
        // A valid amount alone leaves submit off: a type is needed as well.
        assertFalse(submit.isEnabled());

        self.findViewById(R.id.buttonSelectType).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        // The picker is a dialog. Finishing it without moving the wheel chooses the type it starts
        // on, shown here as 违章代缴.
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        picker.findViewById(R.id.btnPickerFinish).performClick();
        waitFor(() -> shown(self).contains("违章代缴"));
        assertTrue(submit.isEnabled());
        // A cleared amount turns submit off again, though the type stays chosen.
        money.setText("");
        assertFalse(submit.isEnabled());
        // Typing the amount again turns submit back on, with no new pick.
        money.setText("36.5");
        assertTrue(submit.isEnabled());
        pause();
        submit.performClick();
        waitFor(() -> lastPayment("self") != null);
        JsonObject order = lastPayment("self");
        assertEquals("unpaid", order.get("status").getAsString());
        // The amount reaches the backend as typed: 36.5, not 36.50.
        assertEquals("36.5", order.get("amount").getAsString());
    }

    @Test
    public void paymentOfAFeeEndsUnpaid() throws Exception {
        Activity detail = press(fromTheMenu("我的行程", HistoryOrderListActivity.class), "违章处理费", PaymentDetailActivity.class);
        // The detail shows the fee as ¥88.00 and the payment screen below shows it as ¥88.0, so
        // each wait looks for its own screen's form.
        waitFor(() -> shown(detail).contains("¥88.00"));
        detail.findViewById(com.rental.histotyorder.R.id.submit).performClick();
        Activity payment = opened(detail, PaymentActivity.class);
        waitFor(() -> shown(payment).contains("¥88.0"));
        View submit = payment.findViewById(R.id.submit);
        assertTrue(submit.isEnabled());
        pause();
        submit.performClick();
        // An order of any kind is awaited, so the kind the app used for the fee is checked
        // afterwards rather than assumed.
        waitFor(() -> lastPaymentAny() != null);
        JsonObject order = lastPaymentAny();
        assertNotNull(order);
        assertEquals("pushFee", order.get("kind").getAsString());
        assertEquals("pf1", order.get("orderId").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
    }

    /**
     * Returns the newest order of any kind: null when "payments" is missing or empty, else the
     * array's last entry, read under the backend's lock.
     */
    private static JsonObject lastPaymentAny() {
        synchronized (Backend.class) {
            JsonArray all = Backend.state().has("payments") ? Backend.state().getAsJsonArray("payments") : new JsonArray();
            return all.size() == 0 ? null : all.get(all.size() - 1).getAsJsonObject();
        }
    }
}
