package com.rental.currentorder;

import android.content.Intent;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.activity.SwitchWayReturnCarActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import backend.Backend;

import static com.rental.currentorder.RentalCardTest.heldOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Returning the vehicle: from the rental card's 还车 to the return screen, whose 确认还车 returns the
 * vehicle through the backend and opens the order's payment screen; doors left unlocked fail the
 * return's doors-and-trunk check.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnCarTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    static ActivityController<MapWindowActivity> screen;
    static ActivityController<SwitchWayReturnCarActivity> returnScreen;

    /**
     * The seed's member (memberInBeijing) rents the vehicle at 中关村网点 and takes it from the main
     * screen's card; returns the return screen 还车 opens.
     */
    static SwitchWayReturnCarActivity takenAndReturnPressed(String plate, boolean unlockFirst) throws Exception {
        screen = RentalOrders.memberInBeijing();
        MapWindowActivity main = screen.get();
        String orderId = RentalOrders.rentFromTheBranch(screen, "中关村网点", plate, null);
        View root = main.getWindow().getDecorView();
        RentalCardTest.taken(main);
        assertEquals(2, heldOrder(orderId).get("orderStatus").getAsInt());
        if (unlockFirst) {
            root.findViewById(R.id.btn_order_handler_open_door).performClick();
            waitFor(() -> "unlocked".equals(RentalCardTest.door(orderId)));
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened so far (the first unlock's condition report)
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        pressableWithText(root, "还车").performClick();
        // Other screens the main screen opens meanwhile (a web page it was asked for) are passed over.
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            Intent i;
            while (opened[0] == null && (i = shadowOf(main).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && SwitchWayReturnCarActivity.class.getName().equals(i.getComponent().getClassName())) opened[0] = i;
            }
            return opened[0] != null;
        });
        Intent next = opened[0];
        assertNotNull("还车 opened no return screen", next);
        // The return checklist's first row sets its layout's gravity from a pre-draw listener,
        // which asks for a new layout on every frame; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        returnScreen = Robolectric.buildActivity(SwitchWayReturnCarActivity.class, next).setup();
        SwitchWayReturnCarActivity page = returnScreen.get();
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("您在中关村网点附近"));
        while (shadowOf(page).getNextStartedActivity() != null) {
            // the first unlock's condition report, opened meanwhile
        }
        return page;
    }

    @Test
    public void returningTheVehicleAtTheBranchOpensTheOrdersPayment() throws Exception {
        // The doors were opened while using the vehicle and not locked again.
        SwitchWayReturnCarActivity page = takenAndReturnPressed("京A·E1001", true);
        String orderId = (String) com.soltevio.framework.utils.SharePreferencesUtil.get(page, "cache_orderId", "");
        View root = page.getWindow().getDecorView();

        // The return's check fails on the doors: the checklist marks that item with the reason,
        // the order stays in use and no payment opens.
        pressableWithText(root, "确认还车").performClick();
        waitFor(() -> texts(root).contains("车门未关闭，请关好车门后再还车"));
        assertTrue(texts(root).toString(), texts(root).contains("车门未关闭，请关好车门后再还车"));
        assertNull(shadowOf(page).peekNextStartedActivity());
        assertEquals(2, heldOrder(orderId).get("orderStatus").getAsInt());

        // Locking from the return screen closes them; the return then goes through at the branch
        // and the order's payment screen opens.
        pressableWithText(root, "锁车").performClick();
        waitFor(() -> "locked".equals(RentalCardTest.door(orderId)));
        assertEquals("locked", RentalCardTest.door(orderId));
        pressableWithText(root, "确认还车").performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertNotNull("确认还车 opened nothing", pay);
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(4, heldOrder(orderId).get("orderStatus").getAsInt());
        assertEquals("BJ101", heldOrder(orderId).get("returnShopNo").getAsString());

        // Back on the main screen, the card shows the order waiting for payment, billed by its
        // package: 20 minutes and 15 km at 0.5 per minute and 1 per km make 25.00. Its 去支付
        // opens the payment screen, and that screen's detail shows the bill's parts.
        returnScreen.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
        synchronized (backend.Backend.class) {
            heldOrder(orderId).addProperty("runningMileage", "15");
            heldOrder(orderId).addProperty("takeTime", heldOrder(orderId).get("returnTime").getAsLong() - 20 * 60000L);
        }
        MapWindowActivity main = screen.get();
        View mainRoot = main.getWindow().getDecorView();
        screen.pause().resume();
        waitFor(() -> texts(mainRoot).contains("[去支付]"));
        String card = texts(mainRoot).toString();
        assertTrue(card, card.contains("待支付"));
        assertTrue(card, card.contains("分时计费"));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        pressableWithText(mainRoot, "去支付").performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(main).getNextStartedActivity();
        assertNotNull("去支付 opened nothing", toPay);
        assertEquals(PayOrderActivity.class.getName(), toPay.getComponent().getClassName());

        PayOrderActivity payPage = Robolectric.buildActivity(PayOrderActivity.class, toPay).setup().get();
        View payRoot = payPage.getWindow().getDecorView();
        waitFor(() -> texts(payRoot).contains("[去支付]") && texts(payRoot).toString().contains("25.00"));
        assertTrue(texts(payRoot).toString(), texts(payRoot).contains("支付详情"));
        assertTrue(texts(payRoot).toString(), texts(payRoot).toString().contains("25.00"));
        while (shadowOf(payPage).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        payPage.getViewHolder().getConsumptionsDetail().performClick();
        Intent detail = shadowOf(payPage).getNextStartedActivity();
        assertNotNull("the bill's detail opened nothing", detail);
        com.rental.currentorder.activity.ConsumptionsDetailActivity detailPage = Robolectric.buildActivity(
                com.rental.currentorder.activity.ConsumptionsDetailActivity.class, detail).setup().get();
        String parts = texts(detailPage.getWindow().getDecorView()).toString();
        assertTrue(parts, parts.contains("￥10.00"));
        assertTrue(parts, parts.contains("里程费(15km)"));
    }
}
