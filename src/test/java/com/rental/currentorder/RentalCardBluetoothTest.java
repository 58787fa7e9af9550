package com.rental.currentorder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.currentorder.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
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
    public void offlineOpenTriesTheBluetoothKeyAndFallsBackToTheNotice() throws Exception {
        String orderId = RentalOrders.rent("9002").getAsJsonObject("payload").get("orderId").getAsString();
        RentalOrders.call("GET", "hkr-bff-rental/api/v3/rental_pickUp/orderId=" + orderId + "/rentalShopId=101/start", null);
        MapWindowActivity main = RentalCardTest.mainScreenWithOrderCard();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[还车]"));
        assertTrue(texts(root).toString(), texts(root).contains("京A·E1002"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        root.findViewById(R.id.btn_order_handler_open_door).performClick();
        waitFor(() -> RentalCardTest.toastSays("蓝牙配对失败"));
        assertTrue(RentalCardTest.toastSays("蓝牙配对失败"));
        assertEquals("", RentalCardTest.door(orderId));
        assertTrue(RentalCardTest.commands().toString(), RentalCardTest.commands().isEmpty());
    }
}
