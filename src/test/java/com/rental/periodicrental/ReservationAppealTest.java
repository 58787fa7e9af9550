package com.rental.periodicrental;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.currentorder.RentalOrders;
import com.rental.currentorder.activity.PayBookOrderActivity;
import com.rental.currentorder.activity.ReturnCarActivity;
import com.rental.periodicrental.activity.ReturnCarAppealActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The return-car appeal of a reservation ("returnCarAppeal", which its return screen opens). A class
 * of its own beside ReturnCarAppealTest: the app keeps the main screen's state (AppContext) from case
 * to case, and after this reservation the other case's branch card would not show.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationAppealTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ShadowChoreographer.setPaused(false);
        Backend.stop();
    }

    private static Intent photoTaken() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car_plate.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        return new Intent().putExtra("filePath", photo.getPath()).putExtra("lat", 39.997).putExtra("lon", 116.316);
    }

    /**
     * The seed's member books a 小型电动车 at 中关村网点 from its card on the main screen, pays its
     * prepayment from the balance and takes the vehicle; it then reports a place about 1.5 km north
     * of the branch, which returns by GPS, and the card's 还车 and 确认还车 fail on the place: the
     * return screen opens the appeal, which sends the car's photo: the appeal is kept, the vehicle
     * returned and the reservation's difference asked for.
     */
    @Test
    public void anAppealWithThePhotoIsKeptAndTheCarIsReturned() throws Exception {
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        MapWindowActivity main = screen.get();
        View root = main.getWindow().getDecorView();
        RentalOrders.reservationTaken(screen);
        // Driven away, the vehicle reports a place about 1.5 km north of the branch; the card
        // shows the reservation in use with it.
        synchronized (Backend.class) {
            JsonObject vehicle = Backend.state().getAsJsonArray("vehicles").get(0).getAsJsonObject();
            vehicle.addProperty("longitude", 116.316);
            vehicle.addProperty("latitude", 39.997);
        }
        waitFor(() -> texts(root).contains("[还车]"));
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        pressableWithText(root, "还车").performClick();
        // The return checklist asks for a new layout on every frame (see ReturnCarTest).
        ShadowChoreographer.setPaused(true);
        View back = RentalOrders.opened(ReturnCarActivity.class).get().getWindow().getDecorView();
        waitFor(() -> texts(back).contains("[确认还车]"));
        pressableWithText(back, "确认还车").performClick();
        ReturnCarAppealActivity page = RentalOrders.opened(ReturnCarAppealActivity.class).get();
        String orderId = page.getIntent().getStringExtra("orderId");
        View appeal = page.getWindow().getDecorView();
        assertTrue(texts(appeal).toString(), texts(appeal).contains("还车问题申诉"));
        assertTrue(texts(appeal).toString(), texts(appeal).contains("您在中关村网点附近"));

        // The camera screen hands back the photo of the car and where it was taken.
        page.onActivityResult(10002, Activity.RESULT_OK, photoTaken());
        waitFor(() -> page.isFinishing());
        assertTrue(page.isFinishing());
        synchronized (Backend.class) {
            JsonObject kept = Backend.state().getAsJsonArray("returnCarAppeals").get(0).getAsJsonObject();
            assertEquals(orderId, kept.get("orderId").getAsString());
            assertEquals("BJ101", kept.get("rentalShopNo").getAsString());
            assertEquals("39.997", kept.get("latitude").getAsString());
            // GPS return sends no Bluetooth major.
            assertFalse(kept.has("blueToothMajor"));
        }
        RentalOrders.opened(PayBookOrderActivity.class);
    }
}
