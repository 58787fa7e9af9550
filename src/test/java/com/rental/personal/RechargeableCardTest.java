// Recharging with a card: the user types a card secret, ticks the agreement and presses recharge.
// A card the backend holds unused recharges the one held balance, which the wallet and the balance
// screen both show (with the balance's explanation from the app style the start fetched); a card it
// doesn't hold, or one used already, is refused and the balance stays as it was.
package com.rental.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brarolix.hkr.activity.BootActivity;
import com.chenenyu.router.Router;
import com.rental.currentorder.RentalOrders;
import com.rental.personal.activity.BalanceExplainActivity;
import com.rental.personal.activity.MyBalanceActivity;
import com.rental.personal.activity.RechargeableCardActivity;
import com.rental.personal.activity.RechargeableCardSuccessActivity;
import com.rental.theme.setting.AppContext;
import com.rental.userinfo.activity.MyWalletActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import testsupport.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class RechargeableCardTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void freshBackend() {
        Backend.start(); // fresh backend state for each case
    }

    private static Activity recharge(String secret) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RechargeableCardActivity.class).putExtras(new Bundle());
        Activity screen = Robolectric.buildActivity(RechargeableCardActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.et_key)).setText(secret);
        ((CheckBox) screen.findViewById(R.id.ckb_agreement)).setChecked(true);
        screen.findViewById(R.id.bt_recharge).performClick();
        return screen;
    }

    private static String balance() {
        synchronized (Backend.class) {
            return Backend.state().getAsJsonObject("wallet").get("balance").getAsString();
        }
    }

    @Test
    public void unknownCardIsRefused() throws Exception {
        recharge("AB12CD34EF");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("卡密无效或已被使用"));
        assertEquals("0.00", balance());
    }

    @Test
    public void aHeldCardRechargesTheBalanceTheWalletAndBalanceScreenShow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Members.signedIn("7", "13800007777");
        // The app's start (the agreement accepted) fetches the app style.
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        waitFor(() -> shownDialog(boot) != null);
        pressableWithText(shownDialog(boot).getWindow().getDecorView(), "同意并使用").performClick();
        waitFor(() -> AppContext.appStyleData != null);

        recharge("HKR50CARD1");
        Activity done = RentalOrders.opened(RechargeableCardSuccessActivity.class).get();
        assertTrue(texts(done.getWindow().getDecorView()).toString(), texts(done.getWindow().getDecorView()).contains("50.00元"));
        assertEquals("50.00", balance());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("myWallet").go(host);
        Activity wallet = RentalOrders.opened(MyWalletActivity.class).get();
        View walletRoot = wallet.getWindow().getDecorView();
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
        recharge("HKR50CARD1");
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("卡密无效或已被使用"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("卡密无效或已被使用"));
        assertEquals("50.00", balance());
    }
}
