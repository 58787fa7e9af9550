package com.rental.histotyorder;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.histotyorder.activity.HistoryOrderListActivity;
import com.rental.histotyorder.activity.MyOrderRentalActivity;
import com.rental.histotyorder.activity.PaymentDetailActivity;
import com.rental.pay.activity.CarReportActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The seed's member logs in, opens 我的行程 from the menu: the finished rental lists the extra fee
 * asked after it, whose payment detail shows its order number, fee type and amount; the rental
 * opens its bill, which asks for the car report the backend holds and offers to pay the fee. A new
 * member's 我的行程 holds none of these.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentDetailTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theMembersFinishedRentalOpensItsBillAndItsExtraFeesPaymentDetail() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        HistoryOrderListActivity trips = tripsFromTheMenu(main);
        View root = trips.getWindow().getDecorView();
        waitFor(() -> pressableWithText(root, "违章处理费") != null);
        assertTrue(texts(root).toString(), texts(root).contains("[沪A·E3001]") && texts(root).contains("[待缴费]"));

        pressableWithText(root, "违章处理费").performClick();
        PaymentDetailActivity payment = opened(trips, PaymentDetailActivity.class);
        View page = payment.getWindow().getDecorView();
        waitFor(() -> texts(page).toString().contains("100000"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.toString().contains("100000"));
        assertTrue(shown.toString(), shown.toString().contains("违章处理费"));
        assertTrue(shown.toString(), shown.toString().contains("¥88.00"));

        pressableWithText(root, "沪A·E3001").performClick();
        MyOrderRentalActivity detail = opened(trips, MyOrderRentalActivity.class);
        View bill = detail.getWindow().getDecorView();
        // Not yet answered, the held car report opens with the bill.
        opened(detail, CarReportActivity.class);
        List<String> billed = texts(bill);
        // 50 minutes at 0.5 and 12 km at 1 by the package, and the fee still to pay.
        assertTrue(billed.toString(), billed.contains("人民广场网点") && billed.contains("￥37.00") && billed.contains("违章处理费"));
        pressableWithText(bill, "去缴费").performClick();
        opened(detail, PaymentDetailActivity.class);
    }

    /** A new member's 我的行程 lists none of the others' orders (the seed's rental, another member's test drives). */
    @Test
    public void aNewMembersTripsListNoOrders() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13900007777");
        HistoryOrderListActivity trips = tripsFromTheMenu(main);
        View root = trips.getWindow().getDecorView();
        // The test-drive tab, next to the rental tab (its rentals and bookings): all three lists answered empty.
        ((ViewPager) trips.findViewById(com.rental.histotyorder.R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> Collections.frequency(texts(root), "暂无租车记录") == 3);
        assertFalse(texts(root).toString(), texts(root).toString().contains("沪A·E3001") || texts(root).toString().contains("试驾车辆"));
    }

    /** The menu's 我的行程, opened. */
    private static HistoryOrderListActivity tripsFromTheMenu(MapWindowActivity main) throws Exception {
        MainScreens.openFromTheMenu(main, "我的行程");
        return opened(main, HistoryOrderListActivity.class);
    }
}
