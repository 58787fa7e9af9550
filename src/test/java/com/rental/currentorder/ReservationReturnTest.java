package com.rental.currentorder;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.currentorder.activity.PayBookOrderActivity;
import com.rental.currentorder.activity.ReturnCarActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import backend.Backend;

import static com.rental.currentorder.RentalCardTest.heldOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Picking up a reserved vehicle: the reservation card's 取车 checks and takes the vehicle in the
 * backend (the order is then in use), its 还车 opens the return screen ("returnCar"), whose 确认还车
 * returns the vehicle; the card then opens the reservation's payment screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationReturnTest {

    @BeforeClass
    public static void startBackend() {
        String url = Backend.start();
        System.setProperty("hkr.api.base_url", url);
        System.setProperty("hkr.files.base_url", url);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void signedIn() {
        RentalOrders.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theReservedVehicleIsTakenAndReturnedThroughTheReturnScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new com.rental.persistencelib.presenter.PersistencePresenter(app).updateRentalShopBaseData("3", null);
        waitFor(() -> !com.rental.persistencelib.DBManager.getInstance(app).queryRentalShopListByCityId("3").isEmpty());
        String orderId = RentalOrders.book();
        MapWindowActivity main = Robolectric.buildActivity(MapWindowActivity.class, new Intent()).setup().get();
        SharePreferencesUtil.put(app, "orderType", 16);
        main.toMyOrderPage(16);
        waitFor(() -> shownDialog(main) != null);
        if (shownDialog(main) != null && texts(shownDialog(main).getWindow().getDecorView()).toString().contains("权限访问说明")) {
            pressableWithText(shownDialog(main).getWindow().getDecorView(), "不同意").performClick();
            waitFor(() -> shownDialog(main) == null);
        }
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[取车]"));
        root.findViewById(R.id.tvReadyIngTakeCar).performClick();
        waitFor(() -> shownDialog(main) != null);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "确认取车").performClick();
        waitFor(() -> heldOrder(orderId).get("orderStatus").getAsInt() == 2 && texts(root).contains("[还车]"));
        assertEquals(2, heldOrder(orderId).get("orderStatus").getAsInt());
        assertTrue(texts(root).toString(), texts(root).contains("用车中"));

        // In use, the card's 开门, 锁门 and 寻车 reach the vehicle through the backend.
        root.findViewById(R.id.tvUsingCarOpenDoor).performClick();
        waitFor(() -> "unlocked".equals(RentalCardTest.door(orderId)));
        assertEquals("unlocked", RentalCardTest.door(orderId));
        root.findViewById(R.id.tvUsingCarLockDoor).performClick();
        waitFor(() -> "locked".equals(RentalCardTest.door(orderId)));
        assertEquals("locked", RentalCardTest.door(orderId));
        root.findViewById(R.id.tvUsingCarFindCar).performClick();
        waitFor(() -> RentalCardTest.commands().contains("find"));
        assertTrue(RentalCardTest.commands().toString(), RentalCardTest.commands().contains("find"));

        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened so far (the first unlock's condition report)
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        root.findViewById(R.id.tvUsingCarFinish).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("还车 opened nothing", next);
        assertEquals(ReturnCarActivity.class.getName(), next.getComponent().getClassName());
        // The return checklist's first row asks for a new layout on every frame (see ReturnCarTest).
        ShadowChoreographer.setPaused(true);
        ReturnCarActivity page = Robolectric.buildActivity(ReturnCarActivity.class, next).setup().get();
        View pageRoot = page.getWindow().getDecorView();
        waitFor(() -> texts(pageRoot).contains("[确认还车]"));
        while (shadowOf(page).getNextStartedActivity() != null) {
            // screens opened meanwhile
        }

        // 确认还车 returns the vehicle at the branch: the return screen says so and closes, and the
        // reservation waits for its payment. (This screen starts no result polling, so it opens no
        // payment itself.) The card, shown again, offers the payment (待补差价), which opens the
        // reservation's payment screen; the balance pays it (its 30 minutes by the package, 15.00).
        pressableWithText(pageRoot, "确认还车").performClick();
        waitFor(() -> page.isFinishing() && RentalCardTest.toastSays("还车成功"));
        assertTrue(page.isFinishing());
        assertTrue(RentalCardTest.toastSays("还车成功"));
        assertEquals(4, heldOrder(orderId).get("orderStatus").getAsInt());

        main.toMyOrderPage(16);
        waitFor(() -> root.findViewById(R.id.tvUsedCarPay).isShown());
        root.findViewById(R.id.tvUsedCarPay).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertNotNull("去支付 opened nothing", pay);
        assertEquals(PayBookOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getExtras().getString("orderId"));
        synchronized (Backend.class) {
            heldOrder(orderId).addProperty("takeTime", heldOrder(orderId).get("returnTime").getAsLong() - 30 * 60000L);
            Backend.state().getAsJsonObject("wallet").addProperty("balance", "20.00");
        }
        PayBookOrderActivity payPage = Robolectric.buildActivity(PayBookOrderActivity.class, pay).setup().get();
        View payRoot = payPage.getWindow().getDecorView();
        waitFor(() -> texts(payRoot).contains("[去支付]") && texts(payRoot).toString().contains("15.00"));
        assertTrue(texts(payRoot).toString(), texts(payRoot).toString().contains("15.00"));
        pressableWithText(payRoot, "余额支付").performClick();
        pressableWithText(payRoot, "去支付").performClick();
        waitFor(() -> "5.00".equals(balance()));
        assertEquals("5.00", balance());
        // The main screen then finds the reservation finished.
        RentalOrders.call("GET", "hkr-app-bff/api/v2/me/orders/uncompleted", null);
        assertEquals(8, heldOrder(orderId).get("orderStatus").getAsInt());
    }

    private static String balance() {
        synchronized (Backend.class) {
            return Backend.state().getAsJsonObject("wallet").get("balance").getAsString();
        }
    }
}
