/*
 * Drives the vehicle scan end to end against a local backend that is started once for the class.
 * The first case boots the main screen, locates it in Shanghai, logs in and feeds codes to the
 * scanner through ChargeOrders.scan. It checks an unknown code's dialog, then that a vehicle's
 * code finishes the scanner and opens BranchVehicleDetailActivity, where booking creates an order
 * that is read back from Backend.state() under a lock on Backend.class. The second case denies the
 * camera permission and checks that no screen component was started.
 */
package com.rental.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.branch.activity.BranchVehicleDetailActivity;
import com.rental.chargeorder.ChargeOrders;
import com.rental.scan.activity.ScanWindowActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan job for vehicles: a code that names no vehicle shows the app's message for the server's
 * answer; a vehicle's code opens that vehicle's detail (the screen a branch's vehicle card opens)
 * with the vehicle the backend holds and its branch, where it is rented.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanVehicleTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Index 1 is read because index 0 is already filled. While the array holds only that one
     * entry, the method returns null, which the test polls on until booking adds the new order.
     */
    private static com.google.gson.JsonObject heldOrder() {
        synchronized (Backend.class) {
            // The order made, after the finished one the seed holds.
            return Backend.state().getAsJsonArray("orders").size() > 1
                    ? Backend.state().getAsJsonArray("orders").get(1).getAsJsonObject() : null;
        }
    }

    @Test
    public void anUnknownCodeSaysSoAndAVehiclesCodeOpensTheVehicleToRent() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");

        ScanWindowActivity unknown = ChargeOrders.scan(main, "https://rent.example/qr?id=NOCAR&type=2&v=1");
        waitFor(() -> shownDialog(unknown) != null);
        View message = shownDialog(unknown).getWindow().getDecorView();
        assertTrue(texts(message).toString(), texts(message).contains("暂无数据"));
        pressableWithText(message, "知道了").performClick();
        // Once the dialog is dismissed, back closes this scanner before the next scan starts a new
        // one.
        unknown.onBackPressed();

        ScanWindowActivity window = ChargeOrders.scan(main, "https://rent.example/qr?id=9001&type=2&v=1");
        BranchVehicleDetailActivity page = opened(window, BranchVehicleDetailActivity.class);
        // Handing over to the detail screen must also finish the scanner that opened it.
        assertTrue(window.isFinishing());
        View root = page.getWindow().getDecorView();
        // Waits for both the plate and a pay button that is actually shown, because the button is
        // pressed below and must be visible by then.
        waitFor(() -> texts(root).contains("京A·E1001") && root.findViewById(com.rental.branch.R.id.vehicleDetailBookBtnToPay).isShown());
        assertFalse("the vehicle's detail closed", page.isFinishing());
        assertTrue(texts(root).toString(), texts(root).toString().contains("中关村网点"));
        // Rented from there: an order for that vehicle, from its branch.
        ((android.widget.CheckBox) root.findViewById(com.rental.branch.R.id.ckb_agreement)).setChecked(true);
        // The agreement box is ticked just before this press. The test then polls until the
        // backend holds the resulting order.
        root.findViewById(com.rental.branch.R.id.vehicleDetailBookBtnToPay).performClick();
        waitFor(() -> heldOrder() != null);
        // The vehicle id 9001 from the scanned code and shop 101 as the start branch must both be
        // recorded on the order.
        assertEquals("9001", heldOrder().getAsJsonObject("vehicleData").get("vehicleId").getAsString());
        assertEquals("101", heldOrder().getAsJsonObject("startBranchData").get("rentalShopId").getAsString());
    }

    @Test
    public void refusingTheCameraOpensNeitherTheScannerNorTheLogin() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        // Drains every activity start recorded during boot and locating, so the loop at the end
        // sees only starts caused by the 扫码 press.
        while (shadowOf(main).getNextStartedActivity() != null) { }

        waitFor(() -> pressableWithText(main.getWindow().getDecorView(), "扫码") != null);
        pressableWithText(main.getWindow().getDecorView(), "扫码").performClick();
        // The user refuses the camera the app asks for.
        waitFor(() -> main.getFragmentManager().findFragmentByTag("RxPermissions") != null);
        // Answers the permission fragment's pending request directly with a denial of CAMERA,
        // standing in for the user refusing the system prompt.
        main.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(1,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> true);
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            // Any intent that names a component, such as the scanner or the login screen, fails
            // the test.
            assertNull("opened " + next, next.getComponent()); // only the permission request
        }
    }
}
