// The coupon center, from the menu's 我的钱包 → 优惠券 as the seed's member: the unused tab lists the
// member's unused coupons that the backend holds, and not the expired one; a code the backend holds,
// exchanged there, adds its coupon to the unused tab.
package com.rental.coupon;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.coupon.activity.CouponCenterActivity;
import com.rental.currentorder.RentalOrders;
import com.rental.userinfo.activity.MyWalletActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class CouponCenterTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** 13800000000, on the main screen in 上海, opens 我的钱包's 优惠券: the coupon center. */
    private static CouponCenterActivity couponCenter() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        MainScreens.openFromTheMenu(main, "我的钱包");
        MyWalletActivity wallet = RentalOrders.opened(MyWalletActivity.class).get();
        View walletRoot = wallet.getWindow().getDecorView();
        waitFor(() -> pressableWithText(walletRoot, "优惠券") != null);
        pressableWithText(walletRoot, "优惠券").performClick();
        return RentalOrders.opened(CouponCenterActivity.class).get();
    }

    @Test
    public void unusedTabListsTheUnusedCouponsAndAnExchangedCodesCoupon() throws Exception {
        CouponCenterActivity center = couponCenter();
        View root = center.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("租车立减10元"));
        assertFalse(texts(root).toString(), texts(root).contains("已过期券"));

        center.findViewById(R.id.showExchangeWindow).performClick();
        ((EditText) center.findViewById(R.id.inputCode)).setText("WELCOME8");
        center.findViewById(R.id.exchange).performClick();
        waitFor(() -> texts(root).contains("兑换九折券"));
        synchronized (Backend.class) {
            assertFalse(Backend.state().getAsJsonObject("exchangeCodes").has("WELCOME8"));
        }
    }

    /** The exchange window closed with the title bar's back: the title and its 兑换记录 come back. */
    @Test
    public void backClosesTheExchangeWindowAndBringsBackTheTitleBar() throws Exception {
        CouponCenterActivity center = couponCenter();

        center.findViewById(R.id.showExchangeWindow).performClick();
        center.findViewById(R.id.leftBtn).performClick();
        assertFalse(center.isFinishing());
        assertFalse(center.findViewById(R.id.exchangeWindow).isShown());
        assertTrue("兑换记录 can't be seen", center.findViewById(R.id.rightBtnText).isShown());
        assertEquals("优惠券", ((TextView) center.findViewById(R.id.title)).getText().toString());
    }
}
