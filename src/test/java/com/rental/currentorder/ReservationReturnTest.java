package com.rental.currentorder;

import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.ble.event.BLECallBackEvent;
import com.rental.currentorder.activity.PayBookOrderActivity;
import com.rental.currentorder.activity.ReturnCarActivity;
import com.rental.histotyorder.activity.HistoryOrderListActivity;
import com.rental.pay.activity.PaySuccessActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static com.rental.currentorder.RentalCardTest.heldOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Returning a reserved vehicle, as the seed's member does it: logged in through the login screen and
 * the balance recharged with a card, the member's reservation shows its card on the main screen;
 * its 去支付 opens the prepayment, which the balance pays; then its 取车 takes the vehicle (寻车 then
 * finds it), 还车 opens the return screen ("returnCar"). Its 确认还车 fails on the
 * doors the card's 开门 opened; once the card's 锁门 locked them it returns the vehicle and opens the
 * payment of the reservation's difference (its use, the package's minimum charge, less the
 * prepayment), which the balance pays. The card and 我的行程 then show the reservation paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationReturnTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theReservationIsReturnedWithItsDoorsLockedAndItsDifferencePaidByTheBalance() throws Exception {
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        MapWindowActivity main = screen.get();
        String orderId = RentalOrders.bookFromTheBranch(screen, "中关村网点", "小型电动车 | 4");
        // Back on the main screen, its order poll brings the reservation's card, which asks for the
        // prepayment; the balance pays it and the success screen's 完成 brings the main screen (one
        // task) back to the card.
        screen.pause().resume();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[去支付]"));
        root.findViewById(R.id.tvNotReadyPay).performClick();
        View prepay = RentalOrders.opened(PayBookOrderActivity.class).get().getWindow().getDecorView();
        waitFor(() -> texts(prepay).contains("￥5.00") && pressableWithText(prepay, "余额支付") != null);
        pressableWithText(prepay, "余额支付").performClick();
        pressableWithText(prepay, "去支付").performClick();
        pressableWithText(RentalOrders.opened(PaySuccessActivity.class).get().getWindow().getDecorView(), "完成").performClick();
        RentalOrders.backOnTheMainScreen(screen);
        waitFor(() -> texts(root).contains("[取车]"));
        root.findViewById(R.id.tvReadyIngTakeCar).performClick();
        waitFor(() -> shownDialog(main) != null);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "确认取车").performClick();
        waitFor(() -> texts(root).contains("[还车]"));
        assertTrue(texts(root).toString(), texts(root).contains("用车中"));
        root.findViewById(R.id.tvUsingCarFindCar).performClick();
        waitFor(() -> RentalCardTest.commands().contains("find"));
        assertTrue(RentalCardTest.commands().toString(), RentalCardTest.commands().contains("find"));

        // The doors opened from the card and left open: the return's check fails on them.
        root.findViewById(R.id.tvUsingCarOpenDoor).performClick();
        waitFor(() -> "unlocked".equals(RentalCardTest.door(orderId)));
        // Tapped again, a second command; the Bluetooth controller's answer to an unlock (operation
        // 2) makes only the latest one send its unlock over the network.
        int unlocks = sent("1");
        root.findViewById(R.id.tvUsingCarOpenDoor).performClick();
        waitFor(() -> sent("1") == unlocks + 1);
        EventBus.getDefault().post(bleAnswer(BLECallBackEvent.OPERATION_UNLOCK));
        waitFor(() -> sent("1") >= unlocks + 2);
        ActivityController<ReturnCarActivity> page = returnScreen(main);
        View pageRoot = page.get().getWindow().getDecorView();
        pressableWithText(pageRoot, "确认还车").performClick();
        waitFor(() -> texts(pageRoot).contains("车门未关闭，请关好车门"));
        assertTrue(texts(pageRoot).toString(), texts(pageRoot).contains("车门未关闭，请关好车门"));
        assertEquals(2, heldOrder(orderId).get("orderStatus").getAsInt());
        assertEquals(unlocks + 2, sent("1"));
        page.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);

        // Locked from the card, the vehicle is returned: the return screen closes, the payment of
        // the difference opens and the card asks for it. Its parts add up: no minutes or kilometres
        // to speak of, so the package's minimum charge, less the prepayment.
        root.findViewById(R.id.tvUsingCarLockDoor).performClick();
        waitFor(() -> "locked".equals(RentalCardTest.door(orderId)));
        int locks = sent("2");
        root.findViewById(R.id.tvUsingCarLockDoor).performClick();
        waitFor(() -> sent("2") == locks + 1);
        EventBus.getDefault().post(bleAnswer(BLECallBackEvent.OPERATION_LOCK));
        waitFor(() -> sent("2") >= locks + 2);
        ActivityController<ReturnCarActivity> again = returnScreen(main);
        assertEquals(locks + 2, sent("2"));
        pressableWithText(again.get().getWindow().getDecorView(), "确认还车").performClick();
        waitFor(() -> again.get().isFinishing() && RentalCardTest.toastSays("还车成功"));
        assertTrue(RentalCardTest.toastSays("还车成功"));
        again.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
        PayBookOrderActivity pay = RentalOrders.opened(PayBookOrderActivity.class).get();
        View payRoot = pay.getWindow().getDecorView();
        waitFor(() -> texts(payRoot).contains("[去支付]") && pressableWithText(payRoot, "余额支付") != null);
        assertEquals(Arrays.asList("￥0.00", "￥0.00", "￥10.00", "最低消费￥10.0", "￥5.00"), Arrays.asList(shown(pay, R.id.tvTimeCost),
                shown(pay, R.id.tvMileageCost), shown(pay, R.id.tvConsumptionCost), shown(pay, R.id.tvMinimumConsumption), shown(pay, R.id.tvTotalMoney)));
        waitFor(() -> texts(root).contains("待补差价"));
        assertTrue(texts(root).toString(), texts(root).contains("待补差价") && texts(root).contains("[去支付]"));

        // The balance pays it: the card leaves the main screen, and the success screen's 完成
        // opens 我的行程, where the reservation is finished.
        pressableWithText(payRoot, "余额支付").performClick();
        pressableWithText(payRoot, "去支付").performClick();
        PaySuccessActivity done = RentalOrders.opened(PaySuccessActivity.class).get();
        View doneRoot = done.getWindow().getDecorView();
        assertTrue(texts(doneRoot).toString(), texts(doneRoot).containsAll(Arrays.asList("5.0元", "余额支付")));
        waitFor(() -> !texts(root).contains("待补差价"));
        assertFalse(texts(root).toString(), texts(root).contains("待补差价") || texts(root).contains("用车中"));
        pressableWithText(doneRoot, "完成").performClick();
        View history = RentalOrders.opened(HistoryOrderListActivity.class).get().getWindow().getDecorView();
        pressableWithText(history, "预约用车").performClick();
        waitFor(() -> texts(history).contains("[京A·E1001]"));
        List<String> shown = texts(history);
        int row = shown.indexOf("[京A·E1001]");
        assertEquals(shown.toString(), Arrays.asList("[已完成]", "[小型电动车]", "[京A·E1001]", "[￥10.00]"), shown.subList(row - 2, row + 2));
    }

    /** The vehicle commands of this kind (CarCommandType: 1 unlock, 2 lock) the backend received. */
    private static int sent(String command) {
        return java.util.Collections.frequency(RentalCardTest.commands(), command);
    }

    /** What the Bluetooth controller posts once the vehicle answered the operation. */
    private static BLECallBackEvent bleAnswer(int operation) {
        BLECallBackEvent answer = new BLECallBackEvent();
        answer.operation = operation;
        return answer;
    }

    private static String shown(android.app.Activity page, int id) {
        return ((android.widget.TextView) page.findViewById(id)).getText().toString();
    }

    /** The card's 还车 (the location permission granted when asked): the return screen it opens. */
    private static ActivityController<ReturnCarActivity> returnScreen(MapWindowActivity main) throws Exception {
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        main.findViewById(R.id.tvUsingCarFinish).performClick();
        // The return checklist's first row asks for a new layout on every frame (see ReturnCarTest).
        ShadowChoreographer.setPaused(true);
        ActivityController<ReturnCarActivity> page = RentalOrders.opened(ReturnCarActivity.class);
        waitFor(() -> texts(page.get().getWindow().getDecorView()).contains("[确认还车]"));
        return page;
    }
}
