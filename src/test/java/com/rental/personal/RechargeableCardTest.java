// Recharging with a card, as the seed's member logged in from the menu: 我的钱包, 余额, 充值, 充值卡,
// the user types a card secret, ticks the agreement and presses recharge. A card the backend holds
// unused recharges the one held balance, which the wallet and the balance screen both show (with
// the balance's explanation from the app style the start fetched); a card it doesn't hold, or one
// used already, is refused and the balance stays as it was.
package com.rental.personal;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.currentorder.RentalOrders;
import com.rental.personal.activity.BalanceExplainActivity;
import com.rental.personal.activity.MyBalanceActivity;
import com.rental.personal.activity.RechargeActivity;
import com.rental.personal.activity.RechargeableCardActivity;
import com.rental.personal.activity.RechargeableCardSuccessActivity;
import com.rental.userinfo.activity.MyWalletActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.tap;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class RechargeableCardTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The menu's 我的钱包, opened. */
    private static Activity wallet(Activity main) throws Exception {
        MainScreens.openFromTheMenu(main, "我的钱包");
        return RentalOrders.opened(MyWalletActivity.class).get();
    }

    /** The balance screen's 充值, then 充值卡: the card screen. */
    private static Activity cardScreen(Activity balance) throws Exception {
        pressableWithText(balance.getWindow().getDecorView(), "充值").performClick();
        Activity recharge = RentalOrders.opened(RechargeActivity.class).get();
        pressableWithText(recharge.getWindow().getDecorView(), "充值卡").performClick();
        return RentalOrders.opened(RechargeableCardActivity.class).get();
    }

    /** 13800000000 logs in from the main screen's menu and goes from 我的钱包's 余额 to the card screen. */
    private static Activity cardScreenOfTheMember(MapWindowActivity main) throws Exception {
        MainScreens.logInFromTheMenu(main, "13800000000");
        pressableWithText(wallet(main).getWindow().getDecorView(), "余额").performClick();
        return cardScreen(RentalOrders.opened(MyBalanceActivity.class).get());
    }

    private static void recharge(Activity screen, String secret) {
        ((EditText) screen.findViewById(R.id.et_key)).setText(secret);
        ((CheckBox) screen.findViewById(R.id.ckb_agreement)).setChecked(true);
        screen.findViewById(R.id.bt_recharge).performClick();
    }

    private static String balance() {
        synchronized (Backend.class) {
            return Backend.state().getAsJsonObject("wallet").get("balance").getAsString();
        }
    }

    private static boolean toasted(String text) {
        return ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains(text);
    }

    @Test
    public void aHeldCardRechargesTheBalanceTheWalletAndBalanceScreenShowAndOthersAreRefused() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        Activity card = cardScreenOfTheMember(main);

        // A card the backend doesn't hold.
        recharge(card, "AB12CD34EF");
        waitFor(() -> toasted("卡密无效或已被使用"));
        assertTrue(toasted("卡密无效或已被使用"));
        assertEquals("0.00", balance());

        // The click guard takes a second press within its window as the same tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        recharge(card, "HKR50CARD1");
        Activity done = RentalOrders.opened(RechargeableCardSuccessActivity.class).get();
        assertTrue(texts(done.getWindow().getDecorView()).toString(), texts(done.getWindow().getDecorView()).contains("50.00元"));
        assertEquals("50.00", balance());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View walletRoot = wallet(main).getWindow().getDecorView();
        waitFor(() -> texts(walletRoot).toString().contains("￥50.00"));
        assertTrue(texts(walletRoot).toString(), texts(walletRoot).toString().contains("￥50.00"));
        pressableWithText(walletRoot, "余额").performClick();
        Activity balanceScreen = RentalOrders.opened(MyBalanceActivity.class).get();
        View balanceRoot = balanceScreen.getWindow().getDecorView();
        waitFor(() -> texts(balanceRoot).toString().contains("50.00"));
        assertTrue(texts(balanceRoot).toString(), texts(balanceRoot).contains("50.00元"));
        balanceScreen.findViewById(R.id.tv_help).performClick();
        Activity explain = RentalOrders.opened(BalanceExplainActivity.class).get();
        WebView page = (WebView) ((android.view.ViewGroup) explain.findViewById(R.id.container)).getChildAt(0);
        synchronized (Backend.class) {
            assertEquals(Backend.state().getAsJsonObject("appStyle").get("balanceDesc").getAsString(), shadowOf(page).getLastLoadData().data);
        }

        // The card is used now.
        int toasts = ShadowToast.shownToastCount();
        recharge(cardScreen(balanceScreen), "HKR50CARD1");
        waitFor(() -> ShadowToast.shownToastCount() > toasts && toasted("卡密无效或已被使用"));
        assertTrue(ShadowToast.shownToastCount() > toasts);
        assertTrue(toasted("卡密无效或已被使用"));
        assertEquals("50.00", balance());
    }

    @Test
    public void aTapOnRechargeWithNoSecretAndNoAgreementSendsNothing() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        Activity card = cardScreenOfTheMember(main);

        int toasts = ShadowToast.shownToastCount();
        tap(card.findViewById(R.id.bt_recharge));
        onlyTheRefusalOfAWholeSecretFollows(card, toasts);
    }

    @Test
    public void aNineCharacterSecretWithATrailingSpaceIsNotSentWhenTheAgreementIsTickedAfter() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        Activity card = cardScreenOfTheMember(main);

        int toasts = ShadowToast.shownToastCount();
        ((EditText) card.findViewById(R.id.et_key)).setText("AB12CD34E ");
        ((CheckBox) card.findViewById(R.id.ckb_agreement)).setChecked(true);
        tap(card.findViewById(R.id.bt_recharge));
        onlyTheRefusalOfAWholeSecretFollows(card, toasts);
    }

    /** Then a whole secret typed with the agreement ticked: its refusal is the only answer shown. */
    private static void onlyTheRefusalOfAWholeSecretFollows(Activity card, int toasts) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        recharge(card, "AB12CD34EF");
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
