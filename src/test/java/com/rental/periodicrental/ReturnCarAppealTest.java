package com.rental.periodicrental;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.chenenyu.router.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rental.currentorder.RentalOrders;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.activity.SwitchWayReturnCarActivity;
import com.rental.currentorder.enu.ReturnModeType;
import com.rental.periodicrental.activity.ReturnCarAppealActivity;
import com.rental.periodicrental.activity.SwitchWayAppealReturnCarActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The return-car appeals ("returnCarAppeal" from the return screen, "appealReturnCarAppeal" from
 * the switch-way return screen): one screen that shows where the car is, takes the car's photo,
 * uploads it and sends the appeal, which the backend keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnCarAppealTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ShadowChoreographer.setPaused(false);
        Backend.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** An order in use, as a booking and taking the car leave it. */
    private static void orderInUse(String orderId) {
        JsonObject s = Backend.state();
        if (!s.has("orders") || !s.get("orders").isJsonArray()) s.add("orders", new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("orderID", orderId);
        o.addProperty("orderStatus", 2);
        s.getAsJsonArray("orders").add(o);
    }

    private static Bundle appealExtras(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("branchName", "望京SOHO网点");
        bundle.putString("railList", "");
        bundle.putString("vehicleLon", "116.48");
        bundle.putString("vehicleLat", "39.99");
        bundle.putString("branchNo", "S1");
        bundle.putString("branchId", "S1");
        bundle.putString("vehicleModeId", "M1");
        bundle.putString("blueToothMajor", "");
        bundle.putInt("returnMode", ReturnModeType.GPS_SUPPORT.getCode());
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isFromReturnBookCar", false);
        return bundle;
    }

    private static <T extends Activity> T open(String key, Bundle extras, Class<T> expected) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.build(key).with(extras).go(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(key + " opens no screen", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static Intent photoTaken() throws Exception {
        File photo = new File(app().getCacheDir(), "car_plate.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        }
        Intent data = new Intent();
        data.putExtra("filePath", photo.getPath());
        data.putExtra("lat", 39.99);
        data.putExtra("lon", 116.48);
        return data;
    }

    private static JsonObject appealOf(String orderId) {
        if (!Backend.state().has("returnCarAppeals")) return null;
        for (JsonElement e : Backend.state().getAsJsonArray("returnCarAppeals")) {
            if (orderId.equals(e.getAsJsonObject().get("orderId").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void anAppealWithThePhotoIsKeptAndTheCarIsReturned() throws Exception {
        orderInUse("R900");
        ReturnCarAppealActivity page = open("returnCarAppeal", appealExtras("R900"), ReturnCarAppealActivity.class);
        View root = page.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).contains("还车问题申诉"));
        assertTrue(texts(root).toString(), texts(root).contains("您在望京SOHO网点附近"));

        // The camera screen hands back the photo of the car and where it was taken.
        page.onActivityResult(10002, Activity.RESULT_OK, photoTaken());
        waitFor(() -> appealOf("R900") != null && page.isFinishing());

        JsonObject appeal = appealOf("R900");
        assertNotNull(appeal);
        assertEquals("S1", appeal.get("rentalShopNo").getAsString());
        assertEquals("39.99", appeal.get("latitude").getAsString());
        // GPS return sends no Bluetooth major.
        assertFalse(appeal.has("blueToothMajor"));
        assertEquals(4, Backend.state().getAsJsonArray("orders").get(Backend.state().getAsJsonArray("orders").size() - 1)
                .getAsJsonObject().get("orderStatus").getAsInt());
        assertTrue(page.isFinishing());
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertNotNull(pay);
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("M1", pay.getStringExtra("vehicleModeId"));
    }

    @Test
    public void anAppealOnAnOrderNoLongerInUseIsRefusedAndTheScreenStays() throws Exception {
        JsonObject s = Backend.state();
        if (!s.has("orders") || !s.get("orders").isJsonArray()) s.add("orders", new JsonArray());
        JsonObject returned = new JsonObject();
        returned.addProperty("orderID", "R901");
        returned.addProperty("orderStatus", 4);
        s.getAsJsonArray("orders").add(returned);

        ReturnCarAppealActivity page = open("returnCarAppeal", appealExtras("R901"), ReturnCarAppealActivity.class);
        page.onActivityResult(10002, Activity.RESULT_OK, photoTaken());
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("网络偷懒，一会收拾它"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("网络偷懒，一会收拾它"));
        assertFalse(page.isFinishing());
        assertTrue(appealOf("R901") == null);
    }

    /**
     * The seed's member rents 京A·E1001 from 中关村网点's card on the main screen, takes it and returns
     * it while the vehicle reports a place outside the branch's area: the failed check opens the appeal.
     */
    @Test
    public void theSwitchWayAppealWithLocationOffOffersTheLocationSettings() throws Exception {
        Backend.start(); // fresh from the seed: the other cases' orders are gone
        ActivityController<MapWindowActivity> screen = RentalOrders.memberInBeijing();
        MapWindowActivity main = screen.get();
        View root = main.getWindow().getDecorView();
        RentalOrders.rentedAndTaken(screen, "中关村网点", "京A·E1001");
        // The vehicle last reported a place about 1.5 km north of 中关村网点, which returns by GPS.
        synchronized (Backend.class) {
            JsonObject vehicle = Backend.state().getAsJsonArray("vehicles").get(0).getAsJsonObject();
            vehicle.addProperty("longitude", 116.316);
            vehicle.addProperty("latitude", 39.997);
        }
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        pressableWithText(root, "还车").performClick();
        // The return checklist asks for a new layout on every frame (see ReturnCarTest).
        ShadowChoreographer.setPaused(true);
        View back = RentalOrders.opened(SwitchWayReturnCarActivity.class).get().getWindow().getDecorView();
        waitFor(() -> texts(back).contains("[确认还车]"));
        pressableWithText(back, "确认还车").performClick();
        SwitchWayAppealReturnCarActivity page = RentalOrders.opened(SwitchWayAppealReturnCarActivity.class).get();
        View appeal = page.getWindow().getDecorView();
        assertTrue(texts(appeal).toString(), texts(appeal).contains("还车问题申诉"));
        assertTrue(texts(appeal).toString(), texts(appeal).contains("您在中关村网点附近"));
        // The screen asks the stand-in where the vehicle is: its marker stands at the place it
        // reported, turned to its heading (the seed's 90°).
        AMap map = ((TextureMapView) page.findViewById(com.rental.periodicrental.R.id.map)).getMap();
        waitFor(() -> map.getMapScreenMarkers().size() == 1 && map.getMapScreenMarkers().get(0).getRotateAngle() == 90f);
        Marker vehicle = map.getMapScreenMarkers().get(0);
        assertEquals(90f, vehicle.getRotateAngle(), 0f);
        assertEquals(39.997, vehicle.getPosition().latitude, 1e-9);
        assertEquals(116.316, vehicle.getPosition().longitude, 1e-9);

        // Asking to photograph the car with location off offers the location settings instead.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA);
        page.findViewById(com.rental.periodicrental.R.id.bt_appeal).performClick();
        waitFor(() -> shownDialog(page) != null);
        assertTrue(texts(shownDialog(page).getWindow().getDecorView()).contains("示例应用需要您的位置信息以为您提供更好的出行服务"));
    }
}
