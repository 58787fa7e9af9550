package com.rental.currentorder;

import android.content.Intent;
import android.view.View;

import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.currentorder.R;
import com.rental.currentorder.activity.SwitchWayReturnCarActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The rental order card of the main screen, on the order the backend holds: the booked vehicle
 * waits to be taken; taking it starts the rental; the card then shows the order's real-time data
 * and the remote commands (open, lock, find) go through the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RentalCardTest {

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
        Backend.start(); // fresh state from the seed for each test
        RentalOrders.signIn(RuntimeEnvironment.getApplication());
    }

    static JsonObject heldOrder(String orderId) {
        synchronized (Backend.class) {
            for (com.google.gson.JsonElement e : Backend.state().getAsJsonArray("orders")) {
                if (e.getAsJsonObject().get("orderID").getAsString().equals(orderId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The main screen opened while the user has an order: its order poll brings the order's card by
     * itself (the order type it stores is the backend's business type of the order).
     */
    static ActivityController<MapWindowActivity> controller;

    static MapWindowActivity mainScreenWithOrderCard() throws InterruptedException {
        controller = Robolectric.buildActivity(MapWindowActivity.class, new Intent()).setup();
        MapWindowActivity main = controller.get();
        // The main screen first asks about the location permission; the user declines.
        waitFor(() -> shownDialog(main) != null);
        if (shownDialog(main) != null && texts(shownDialog(main).getWindow().getDecorView()).toString().contains("权限访问说明")) {
            pressableWithText(shownDialog(main).getWindow().getDecorView(), "不同意").performClick();
            waitFor(() -> shownDialog(main) == null);
        }
        return main;
    }

    @Test
    public void takingTheVehicleStartsTheRentalAndTheCommandsReachTheVehicle() throws Exception {
        String orderId = RentalOrders.rent("9001").getAsJsonObject("payload").get("orderId").getAsString();
        MapWindowActivity main = mainScreenWithOrderCard();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[取车]"));
        assertEquals(2, (int) SharePreferencesUtil.get(RuntimeEnvironment.getApplication(), "orderType", 0));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("京A·E1001"));
        assertTrue(shown, shown.contains("中关村网点"));

        pressableWithText(root, "取车").performClick();
        waitFor(() -> shownDialog(main) != null);
        View confirm = shownDialog(main).getWindow().getDecorView();
        pressableWithText(confirm, "确认取车").performClick();
        waitFor(() -> heldOrder(orderId).get("orderStatus").getAsInt() == 2 && texts(root).contains("[还车]"));
        assertEquals(2, heldOrder(orderId).get("orderStatus").getAsInt());

        // While the vehicle is driven the backend holds what it reports; back on the main screen,
        // the card asks for the order's real-time data again: 13 minutes and 12 km by the
        // package (0.5 per minute, 1 per km) cost 18.50.
        synchronized (Backend.class) {
            heldOrder(orderId).addProperty("runningMileage", "12");
            heldOrder(orderId).addProperty("takeTime", System.currentTimeMillis() - 13 * 60000L);
        }
        controller.pause().resume();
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
    }

    @Test
    public void aVehicleTakenWhereItNeedNotBeReturnedOffersTheReturnBranchAndItsFragrance() throws Exception {
        // Rented at 国贸 (no same-branch return) with the vehicle's fragrance 海洋, as the rent
        // button sends it after the fragrance choice.
        JsonObject body = new JsonObject();
        body.addProperty("vehicleId", "9003");
        body.addProperty("fragranceUseFlag", 1);
        body.addProperty("fragranceScent", 1);
        body.addProperty("fragranceScentName", "海洋");
        String orderId = RentalOrders.call("POST", "hkr-os/api/v5/order/book", body.toString()).getAsJsonObject("payload").get("orderId").getAsString();
        RentalOrders.call("GET", "hkr-bff-rental/api/v3/rental_pickUp/orderId=" + orderId + "/rentalShopId=102/start", null);
        MapWindowActivity main = mainScreenWithOrderCard();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[还车]") && root.findViewById(R.id.iv_card_fragrance).isShown());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened so far
        }

        // The fragrance button shows the vehicle's fragrance as the order chose it.
        root.findViewById(R.id.iv_card_fragrance).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent fragrance = shadowOf(main).getNextStartedActivity();
        assertNotNull("the fragrance button opened nothing", fragrance);
        assertEquals(com.rental.currentorder.activity.FragrancePopupActivity.class.getName(), fragrance.getComponent().getClassName());
        assertEquals("海洋", ((com.soltevio.netmodule.bean.order.CurFragranceData.PayloadBean)
                fragrance.getSerializableExtra("current_fragrance")).getCurtFragranceName());
        // Turning it on there reaches the vehicle through the backend.
        com.rental.currentorder.activity.FragrancePopupActivity popup = Robolectric.buildActivity(
                com.rental.currentorder.activity.FragrancePopupActivity.class, fragrance).setup().get();
        popup.findViewById(R.id.btn_switch_fragrance).performClick();
        waitFor(() -> heldOrder(orderId).has("fragranceSwitch"));
        assertEquals(1, heldOrder(orderId).get("fragranceSwitch").getAsInt());
        assertEquals(1, heldOrder(orderId).get("fragranceScent").getAsInt());

        // The return branch row asks where to return; the choice opens the return-branch search
        // with the pickup branch, and the branch chosen there is held for the order.
        root.findViewById(R.id.tv_return_branch_name).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertNotNull("the return branch row opened nothing", search);
        assertEquals(com.brarolix.hkr.activity.SearchForSelectReturnBranchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("102", search.getStringExtra("TAKE_BRANCH_ID"));
        com.brarolix.hkr.activity.SearchForSelectReturnBranchActivity page = Robolectric.buildActivity(
                com.brarolix.hkr.activity.SearchForSelectReturnBranchActivity.class, search).setup().get();
        View pageRoot = page.getWindow().getDecorView();
        waitFor(() -> pressableWithText(pageRoot, "同取车网点") != null);
        pressableWithText(pageRoot, "同取车网点").performClick();
        waitFor(() -> heldOrder(orderId).has("intentionShopId"));
        assertEquals("102", heldOrder(orderId).get("intentionShopId").getAsString());
        controller.pause().resume();
        waitFor(() -> texts(root).contains("国贸网点") && root.findViewById(R.id.bt_change_return_branch).isShown());
        assertTrue(root.findViewById(R.id.bt_change_return_branch).isShown());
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
