// The Flutter pages ("flutterActivity", "flutterTwo", "CarsaleVehicleFirst"), opened through the
// router with the extras their callers hand on, on the Flutter host stand-in (no Dart side): the
// page's fragment gets the page name and parameters; leaving the car listing asks first; the
// order button asks a signed-out user to log in.
package com.brarolix.flutter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brarolix.flutter.view.CarsaleVehicleListActivity;
import com.chenenyu.router.Router;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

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

@RunWith(RobolectricTestRunner.class)
public class FlutterPagesTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Goes to the key as a caller does and builds the activity the router starts. */
    private static <T extends Activity> T open(String key, Bundle extras, Class<T> expected) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build(key).with(extras).go(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("the router did not start " + key, started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    private static FlutterFragment page(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlutterFragment) return (FlutterFragment) f;
        }
        return null;
    }

    @Test
    public void eachKeyOpensItsHostWithTheFlutterPageAndItsParameters() throws Exception {
        BoostFlutterActivity.SerializableMap params = new BoostFlutterActivity.SerializableMap();
        Map<String, Object> map = new HashMap<>();
        map.put("vehicleId", "V9");
        params.setMap(map);
        Bundle extras = new Bundle();
        extras.putString("title", "详情");
        extras.putString("url", "carsaleDetail");
        extras.putSerializable("map", params);
        // By key: nothing in the program opens "flutterActivity" with "carsaleDetail".
        FlutterActivity detail = open("flutterActivity", extras, FlutterActivity.class);
        assertEquals("carsaleDetail", page(detail).getContainerUrl());
        assertEquals("V9", page(detail).getContainerUrlParams().get("vehicleId"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("详情"));

        Bundle two = new Bundle();
        two.putString("title", "氢气套餐");
        two.putString("url", "hydrogenPackages");
        // By key: nothing in the program opens "flutterTwo".
        FlutterTwoActivity second = open("flutterTwo", two, FlutterTwoActivity.class);
        assertEquals("hydrogenPackages", page(second).getContainerUrl());
        assertTrue(page(second).getContainerUrlParams().isEmpty());

        Bundle list = new Bundle();
        list.putString("title", "顷刻有车");
        list.putString("url", "carsaleFirst");
        list.putString("rightBtnText", "我的订单");
        // By key: only the Flutter order list (itself reached from this list) opens "CarsaleVehicleFirst".
        CarsaleVehicleListActivity first = open("CarsaleVehicleFirst", list, CarsaleVehicleListActivity.class);
        assertEquals("carsaleFirst", page(first).getContainerUrl());
    }

    @Test
    public void theOrderButtonAsksASignedOutUserToLogInFirst() throws Exception {
        // A fresh app: nobody signed in. By key: no screen from the main screen reaches this list.
        Bundle list = new Bundle();
        list.putString("title", "顷刻有车");
        list.putString("url", "carsaleFirst");
        list.putString("rightBtnText", "我的订单");
        CarsaleVehicleListActivity first = open("CarsaleVehicleFirst", list, CarsaleVehicleListActivity.class);

        pressableWithText(first.getWindow().getDecorView(), "我的订单").performClick();
        waitFor(() -> shownDialog(first) != null);
        assertTrue(texts(shownDialog(first).getWindow().getDecorView()).contains("请先登录"));
        assertEquals("no order list opens before login", null, shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void leavingTheCarListingAsksFirstAndRefusingLeaves() throws Exception {
        Bundle listing = new Bundle();
        listing.putString("title", "有车清单");
        listing.putString("url", "carsaleListing");
        // By key: nothing in the program opens "flutterActivity" with "carsaleListing".
        FlutterActivity page = open("flutterActivity", listing, FlutterActivity.class);

        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        waitFor(() -> shownDialog(page) != null);
        android.view.View dialog = shownDialog(page).getWindow().getDecorView();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("您离爱车只差一步之遥，还要执意离开？"));
        pressableWithText(dialog, "残忍拒绝").performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertFalse(page.isDestroyed());
    }
}
