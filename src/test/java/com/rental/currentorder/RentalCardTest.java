package com.rental.currentorder;

import android.content.Intent;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.currentorder.R;
import com.rental.currentorder.activity.SwitchWayReturnCarActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The rental order card of the main screen, on the order the backend holds: the booked vehicle
 * waits to be taken; taking it starts the rental; the card then shows the order's real-time data
 * and the remote commands (open, lock, find) go through the backend; once the member signs out,
 * another member logging in sees no card (the order is not theirs). (Its fragrance and return
 * branch: RentalCardFragranceTest, as the app holds one map per run.)
 */
@RunWith(RobolectricTestRunner.class)
public class RentalCardTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    static JsonObject heldOrder(String orderId) {
        synchronized (Backend.class) {
            for (com.google.gson.JsonElement e : Backend.state().getAsJsonArray("orders")) {
                if (e.getAsJsonObject().get("orderID").getAsString().equals(orderId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The card's 取车 and its 确认取车: the rental starts. */
    static void taken(MapWindowActivity main) throws InterruptedException {
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[取车]"));
        pressableWithText(root, "取车").performClick();
        waitFor(() -> shownDialog(main) != null);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "确认取车").performClick();
        waitFor(() -> texts(root).contains("[还车]"));
    }

    @Test
    public void takingTheVehicleStartsTheRentalAndTheCommandsReachTheVehicle() throws Exception {
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        MapWindowActivity main = screen.get();
        String orderId = RentalOrders.rentFromTheBranch(screen, "中关村网点", "京A·E1001", null);
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[取车]"));
        assertEquals(2, (int) SharePreferencesUtil.get(main, "orderType", 0));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("京A·E1001"));
        assertTrue(shown, shown.contains("中关村网点"));

        taken(main);
        assertEquals(2, heldOrder(orderId).get("orderStatus").getAsInt());

        // While the vehicle is driven the backend holds what it reports (the device's facts); back on the main screen,
        // the card asks for the order's real-time data again: 13 minutes and 12 km by the
        // package (0.5 per minute, 1 per km) cost 18.50.
        synchronized (Backend.class) {
            heldOrder(orderId).addProperty("runningMileage", "12");
            heldOrder(orderId).addProperty("takeTime", System.currentTimeMillis() - 13 * 60000L);
        }
        screen.pause().resume();
        waitFor(() -> texts(root).contains("18.50"));
        shown = texts(root).toString();
        assertTrue(shown, shown.contains("用车中"));
        assertTrue(shown, shown.contains("18.50"));
        assertTrue(shown, shown.contains("12"));

        // Open, lock and find the vehicle: each goes to the backend, which reports it done.
        root.findViewById(R.id.btn_order_handler_open_door).performClick();
        waitFor(() -> "unlocked".equals(door(orderId)) && toastSays("开门成功"));
        assertTrue(toastSays("开门成功"));
        root.findViewById(R.id.btn_order_handler_lock_door).performClick();
        waitFor(() -> "locked".equals(door(orderId)) && toastSays("锁门成功"));
        assertTrue(toastSays("锁门成功"));
        root.findViewById(R.id.btn_order_handler_using_search_vehicle).performClick();
        waitFor(() -> commands().contains("find"));
        assertTrue(commands().toString(), commands().contains("find"));

        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened so far (the first unlock's condition report)
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        pressableWithText(root, "还车").performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("还车 opened nothing", next);
        assertEquals(SwitchWayReturnCarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BLE-9001", next.getStringExtra("blueToothName"));
        assertEquals(1, next.getIntExtra("switchWay", 0));

        // The member signs out in the personal centre (退出登录) and the app is started again; another member
        // logging in from the menu gets no order card: the order is not theirs.
        MainScreens.signOutFromTheMenu(main);
        screen.pause().stop().destroy();
        ActivityController<MapWindowActivity> restarted = MainScreens.bootedMainScreen();
        MapWindowActivity again = restarted.get();
        MainScreens.logInFromTheMenu(again, "13800006667");
        restarted.pause().resume();
        View shownAgain = again.getWindow().getDecorView();
        waitFor(() -> "none".equals(SharePreferencesUtil.get(again, "orderId", "")) || texts(shownAgain).contains("[还车]"));
        assertFalse(texts(shownAgain).toString(), texts(shownAgain).contains("京A·E1001"));
    }

    static String door(String orderId) {
        JsonObject o = heldOrder(orderId);
        return o.has("doors") ? o.get("doors").getAsString() : "";
    }

    static java.util.List<String> commands() {
        java.util.List<String> out = new java.util.ArrayList<>();
        synchronized (Backend.class) {
            if (!Backend.state().has("vehicleCommands")) return out;
            for (com.google.gson.JsonElement e : Backend.state().getAsJsonArray("vehicleCommands")) {
                out.add(e.getAsJsonObject().get("command").getAsString());
            }
        }
        return out;
    }

    static boolean toastSays(String text) {
        return ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).toString().contains(text);
    }
}
