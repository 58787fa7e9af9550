package com.brarolix.hkr.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.brarolix.hkr.R;
import com.rental.login.activity.LoginActivity;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.map.view.impl.MapViewImpl;
import com.rental.personal.activity.ArtificialCardCertificationActivity;
import com.rental.personal.activity.StandardAutoAuthenticationActivity;
import com.rental.theme.setting.AppContext;
import com.rental.userinfo.activity.UserInfoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.waitFor;

/** Test support for the main screen: reaching it as a user does, and what its map shows. */
public final class MainScreens {

    private MainScreens() {
    }

    public static String startBackend() {
        String url = Backend.start();
        System.setProperty("hkr.api.base_url", url);
        System.setProperty("hkr.files.base_url", url);
        return url;
    }

    public static AMap map() {
        return MapViewImpl.getInstance(RuntimeEnvironment.getApplication(), null).getAMap();
    }

    /** The names of the branches the map shows. */
    public static List<String> branchesOnMap() {
        List<String> out = new ArrayList<>();
        for (Marker m : map().getMapScreenMarkers()) {
            if (m.getObject() instanceof MapBranchViewData && m.isVisible() && !m.isRemoved()) {
                out.add(((MapBranchViewData) m.getObject()).getName());
            }
        }
        return out;
    }

    public static Marker markerOf(String branch) {
        for (Marker m : map().getMapScreenMarkers()) {
            if (m.getObject() instanceof MapBranchViewData && branch.equals(((MapBranchViewData) m.getObject()).getName())) return m;
        }
        return null;
    }

    /** Boot, agree, and open the screen the router starts next ("mainWindow"). */
    public static MapWindowActivity bootIntoMainScreen() throws Exception {
        return bootedMainScreen().get();
    }

    /** {@link #bootIntoMainScreen}'s screen with its lifecycle, which goes on as the user leaves it and comes back. */
    public static ActivityController<MapWindowActivity> bootedMainScreen() throws Exception {
        BootActivity.confirmAgreement = false;
        BootActivity.timeFinish = false;
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        waitFor(() -> shownDialog(boot) != null);
        pressableWithText(shownDialog(boot).getWindow().getDecorView(), "同意并使用").performClick();
        waitFor(boot::isFinishing);
        Intent main = null;
        for (Intent next; (next = shadowOf(boot).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) main = next;
        }
        assertNotNull("the boot opened no screen", main);
        assertEquals(MapWindowActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MapWindowActivity.class, main).setup();
    }

    /** The user starts the app again from the launcher (a new process: the boot's flags start over); returns the boot screen. */
    public static BootActivity startAgain() {
        BootActivity.confirmAgreement = false;
        BootActivity.timeFinish = false;
        return Robolectric.buildActivity(BootActivity.class).setup().get();
    }

    /** The user allows the location in the app's prompt, and the device reports a fix in Shanghai (黄浦区). */
    public static void locateInShanghai(Activity main) throws Exception {
        locate(main, 31.23, 121.47, "310101", "上海市", "黄浦区");
    }

    /** The user allows the location in the app's prompt, and the device reports a fix at the place. */
    public static void locate(Activity main, double lat, double lng, String adCode, String city, String address) throws Exception {
        waitFor(() -> shownDialog(main) != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "同意").performClick();
        waitFor(() -> map().getLocationSource() != null);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAdCode(adCode);
        fix.setCity(city);
        fix.setAddress(address);
        fix.setErrorCode(0);
        ((AMapLocationListener) map().getLocationSource()).onLocationChanged(fix);
        waitFor(() -> branchesOnMap().size() >= 2);
    }

    /** Presses the city button, picks the city on the switch-city screen the router opens, and comes back. */
    public static void switchCity(MapWindowActivity main, String current, String city) throws Exception {
        waitFor(() -> pressableWithText(main.getWindow().getDecorView(), current) != null);
        pressableWithText(main.getWindow().getDecorView(), current).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SwitchCityActivity.class.getName(), intent.getComponent().getClassName());
        SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class, intent).setup().get();
        waitFor(() -> pressableWithText(cities.getWindow().getDecorView(), city) != null);
        pressableWithText(cities.getWindow().getDecorView(), city).performClick();
        waitFor(cities::isFinishing);
    }

    /**
     * The device's GPS keeps a fix at the point locateInShanghai reports. Without it the location
     * SDK, having no fix of its own, reports a failed one (0, 0) right after, and the app keeps that
     * as the user's position (distances "0米"). The SDK turns the GPS fix into the map's coordinates.
     */
    static void gpsFixInShanghai(Activity main) throws Exception {
        android.location.Location gps = new android.location.Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(31.23);
        gps.setLongitude(121.47);
        gps.setAccuracy(10);
        gps.setTime(System.currentTimeMillis());
        gps.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(gps);
        waitFor(() -> AppContext.hasLocation && AppContext.position.getLat() != 0);
    }

    /**
     * Signed out, the main screen's menu button opens the login screen: the user enters the phone,
     * the code the backend sent to it, ticks the agreement and logs in, and skips the identity
     * certification the login then offers a new member (located in 上海, the card-reading one).
     */
    public static void logInFromTheMenu(MapWindowActivity main, String phone) throws Exception {
        main.findViewById(R.id.slide_button).performClick();
        LoginActivity login = opened(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.phoneNum)).setText(phone);
        login.findViewById(R.id.next).performClick();
        waitFor(() -> login.findViewById(R.id.input_code) != null);
        synchronized (Backend.class) {
            ((EditText) login.findViewById(R.id.input_code)).setText(Backend.state().getAsJsonObject("verifyCodes").get(phone).getAsString());
        }
        ((CheckBox) login.findViewById(R.id.ckb_agreement)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertTrue("the login screen stayed open", login.isFinishing());
        for (Intent skipped; (skipped = shadowOf(login).getNextStartedActivity()) != null; ) {
            String name = skipped.getComponent().getClassName();
            assertTrue(name, name.equals(ArtificialCardCertificationActivity.class.getName()) || name.equals(StandardAutoAuthenticationActivity.class.getName()));
        }
    }

    /** Signed in, the main screen's menu button opens the left menu; the user presses its entry. */
    public static void openFromTheMenu(Activity main, String entry) throws Exception {
        main.findViewById(R.id.slide_button).performClick();
        View menu = main.findViewById(R.id.guide_parent);
        waitFor(() -> pressableWithText(menu, entry) != null);
        pressableWithText(menu, entry).performClick();
    }

    /** The menu's picture opens the user info, whose 退出登录, confirmed (退出), signs the member out; the user info, closed. */
    public static UserInfoActivity signOutFromTheMenu(Activity main) throws Exception {
        main.findViewById(R.id.slide_button).performClick();
        main.findViewById(R.id.imageView1).performClick();
        UserInfoActivity info = opened(main, UserInfoActivity.class);
        waitFor(() -> pressableWithText(info.getWindow().getDecorView(), "退出登录") != null);
        pressableWithText(info.getWindow().getDecorView(), "退出登录").performClick();
        waitFor(() -> shownDialog(info) != null);
        pressableWithText(shownDialog(info).getWindow().getDecorView(), "退出").performClick();
        waitFor(info::isFinishing);
        return info;
    }
}
