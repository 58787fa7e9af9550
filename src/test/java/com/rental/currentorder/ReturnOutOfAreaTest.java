/*
 * Drives a return that fails because the vehicle's last reported position lies outside the branch,
 * then completes it through the appeal screen. ReturnCarTest.takenAndReturnPressed does the
 * rental, the taking and the 还车 press; it also fills that class's static screen fields and leaves
 * the Choreographer paused. The test then moves the first vehicle in the backend's state and
 * presses 确认还车. It builds the appeal activity from the intent the failed check started and hands
 * it a photo result. It ends by reading the order's status and the appeal the backend kept.
 */
package com.rental.currentorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.google.gson.JsonObject;
import com.rental.currentorder.activity.SwitchWayReturnCarActivity;
import com.rental.periodicrental.activity.SwitchWayAppealReturnCarActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static com.rental.currentorder.RentalCardTest.heldOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Returning a vehicle the branch's GPS finds outside its area (ReturnCarTest's return screen): the
 * at-the-branch check fails, which may be appealed; the appeal screen opens and, with the car's
 * photo, sends the appeal, which returns the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnOutOfAreaTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // takenAndReturnPressed paused the Choreographer so that frames run only as the clock
        // moves, and nothing in this test resumes it; it is resumed here before the backend stops.
        ShadowChoreographer.setPaused(false);
        Backend.stop();
    }

    @Test
    public void aVehicleOutOfTheBranchsAreaIsReturnedByAnAppealWithItsPhoto() throws Exception {
        // false skips the card's door unlock, so the doors stay as they were when taken;
        // ReturnCarTest shows that unlocked doors fail the return's check on their own.
        SwitchWayReturnCarActivity page = ReturnCarTest.takenAndReturnPressed("京A·E1001", false);
        String orderId = (String) SharePreferencesUtil.get(page, "cache_orderId", "");
        View root = page.getWindow().getDecorView();
        // The vehicle last reported a place about 1.5 km north of 中关村网点, which returns by GPS.
        synchronized (Backend.class) {
            // Only the first entry of the vehicles array is changed, and it is changed before 确认还车
            // so that the return request sees the moved position.
            JsonObject vehicle = Backend.state().getAsJsonArray("vehicles").get(0).getAsJsonObject();
            vehicle.addProperty("longitude", 116.316);
            vehicle.addProperty("latitude", 39.997);
        }

        pressableWithText(root, "确认还车").performClick();
        // peek leaves the started intent queued; getNextStartedActivity on the next line then
        // takes it off the queue.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent appealIntent = shadowOf(page).getNextStartedActivity();
        assertNotNull("the failed check opened no appeal", appealIntent);
        assertEquals(SwitchWayAppealReturnCarActivity.class.getName(), appealIntent.getComponent().getClassName());
        waitFor(() -> texts(root).contains("车辆不在中关村网点范围内"));
        assertTrue(texts(root).toString(), texts(root).contains("车辆不在中关村网点范围内"));
        // Status 2 is the in-use state, so the failed check has not returned the vehicle.
        assertEquals(2, heldOrder(orderId).get("orderStatus").getAsInt());

        // The camera screen hands back the car's photo; the appeal goes out with it and the order
        // then waits for its payment.
        SwitchWayAppealReturnCarActivity appeal = Robolectric.buildActivity(SwitchWayAppealReturnCarActivity.class, appealIntent).setup().get();
        // The file is written to the appeal's own cache directory, and the result below names its
        // path.
        File photo = new File(appeal.getCacheDir(), "car.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // onActivityResult is called directly with request code 10002 and RESULT_OK, as the camera
        // screen's answer would arrive; lat 39.997 and lon 116.316 repeat the coordinates set on
        // the vehicle above.
        appeal.onActivityResult(10002, Activity.RESULT_OK,
                new Intent().putExtra("filePath", photo.getPath()).putExtra("lat", 39.997).putExtra("lon", 116.316));
        // The poll waits for the backend's status and the screen's finishing together, because
        // asserting straight after onActivityResult could run before the appeal request has
        // completed.
        waitFor(() -> heldOrder(orderId).get("orderStatus").getAsInt() == 4 && appeal.isFinishing());
        assertEquals(4, heldOrder(orderId).get("orderStatus").getAsInt());
        assertTrue(appeal.isFinishing());
        synchronized (Backend.class) {
            // The kept appeal is read as the first entry of returnCarAppeals; its orderId and
            // BJ101, the returnShopNo that ReturnCarTest sees for a return at 中关村网点, tie it to
            // this return.
            JsonObject kept = Backend.state().getAsJsonArray("returnCarAppeals").get(0).getAsJsonObject();
            assertEquals(orderId, kept.get("orderId").getAsString());
            assertEquals("BJ101", kept.get("rentalShopNo").getAsString());
        }
    }
}
