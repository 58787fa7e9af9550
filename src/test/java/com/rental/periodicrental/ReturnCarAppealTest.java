package com.rental.periodicrental;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.currentorder.RentalOrders;
import com.rental.currentorder.activity.SwitchWayReturnCarActivity;
import com.rental.periodicrental.activity.SwitchWayAppealReturnCarActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import backend.Backend;

import static org.junit.Assert.assertEquals;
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

    /**
     * The seed's member rents 京A·E1001 from 中关村网点's card on the main screen, takes it and returns
     * it while the vehicle reports a place outside the branch's area: the failed check opens the appeal.
     */
    @Test
    public void theSwitchWayAppealWithLocationOffOffersTheLocationSettings() throws Exception {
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
