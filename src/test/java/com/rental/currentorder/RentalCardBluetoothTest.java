/*
 * Takes a freshly rented Beijing vehicle through the card's 取车 and its confirm dialog until the
 * card offers 还车. It then drops the active network and presses the open-door button. It counts
 * toasts before the press and expects exactly one more, saying "蓝牙配对失败". The backend must record
 * no door state for the order and no commands.
 */
package com.rental.currentorder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.currentorder.R;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Without a network the card's open command goes over Bluetooth to the vehicle's key; the device
 * stand-in finds no vehicle, so the code's own fallback tells the user the pairing failed, and
 * nothing reaches the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RentalCardBluetoothTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void offlineOpenTriesTheBluetoothKeyAndFallsBackToTheNotice() throws Exception {
        // A main screen opened and closed before this one leaves no handler for the key behind.
        MainScreens.bootedMainScreen().pause().stop().destroy();
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        MapWindowActivity main = screen.get();
        // The returned order id is used at the end to read the order's door state from the
        // backend.
        String orderId = RentalOrders.rentFromTheBranch(screen, "中关村网点", "京A·E1002", null);
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[取车]"));
        pressableWithText(root, "取车").performClick();
        waitFor(() -> shownDialog(main) != null);
        // The order only moves to taken once this confirm is pressed, shown by "[还车]" replacing
        // "[取车]".
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "确认取车").performClick();
        waitFor(() -> texts(root).contains("[还车]"));
        // The card must show the plate just rented, so the open command below applies to that
        // vehicle.
        assertTrue(texts(root).toString(), texts(root).contains("京A·E1002"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, connectivity checks see no network, which is what turns the
        // open command away from the backend.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The count is taken just before the press, so only toasts the press causes are counted.
        int toasts = ShadowToast.shownToastCount();
        root.findViewById(R.id.btn_order_handler_open_door).performClick();
        waitFor(() -> RentalCardTest.toastSays("蓝牙配对失败"));
        assertTrue(RentalCardTest.toastSays("蓝牙配对失败"));
        // Exactly one new toast: the failure notice, with no second message about the same press.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("", RentalCardTest.door(orderId));
        // The backend's command list must stay empty; if it is not, the list is printed as the
        // failure message.
        assertTrue(RentalCardTest.commands().toString(), RentalCardTest.commands().isEmpty());
    }
}
