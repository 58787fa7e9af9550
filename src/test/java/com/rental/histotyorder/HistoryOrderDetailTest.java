/*
 * Reaches the history through a shared helper: it logs a member in, uses and pays a reservation,
 * and hands back the open history screen. The test then presses the finished booking's row and
 * checks the booking detail that opens. Most checks need one whole shown text to match, while the
 * price only has to appear within the joined text.
 */
package com.rental.histotyorder;

import android.view.View;

import com.rental.currentorder.RentalOrders;
import com.rental.histotyorder.activity.HistoryOrderListActivity;
import com.rental.histotyorder.activity.MyOrderBookActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertTrue;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * From 我的行程 the user opens a finished booking's detail ("myOrderBookActivity", from the booking
 * list under the rental tab): the seed's member's reservation, used and paid from its card. A
 * rental's bill is PaymentDetailTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryOrderDetailTest {

    @BeforeClass
    public static void startBackend() {
        com.brarolix.hkr.activity.MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void aFinishedBookingOpensItsDetail() throws Exception {
        // get() on the helper's result gives the history activity, already set up and showing.
        HistoryOrderListActivity history = RentalOrders.reservationUsedAndPaid(RentalOrders.memberInBeijing()).get();
        View root = history.getWindow().getDecorView();
        // The booking list shows only after its 预约用车 tab is pressed, so the tab is pressed before
        // the row is awaited by its plate.
        pressableWithText(root, "预约用车").performClick();
        waitFor(() -> texts(root).contains("[京A·E1001]"));
        assertTrue(texts(root).toString(), texts(root).contains("[已完成]"));

        pressableWithText(root, "京A·E1001").performClick();
        MyOrderBookActivity detail = opened(history, MyOrderBookActivity.class);
        View page = detail.getWindow().getDecorView();
        waitFor(() -> texts(page).toString().contains("京A·E1001"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("小型电动车 4座"));
        assertTrue(shown.toString(), shown.contains("中关村网点"));
        assertTrue(shown.toString(), shown.contains("分时计费"));
        // The price is matched within the joined text, so it can sit inside a longer text or be
        // formatted in more than one way.
        assertTrue(shown.toString(), shown.toString().contains("10.0"));
        assertTrue(shown.toString(), shown.contains("预订成功"));
        assertTrue(shown.toString(), shown.contains("还车"));
    }
}
