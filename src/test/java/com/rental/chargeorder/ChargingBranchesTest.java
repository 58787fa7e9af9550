package com.rental.chargeorder;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.brarolix.hkr.activity.BootActivity;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.map.view.impl.MapViewImpl;
import com.rental.theme.setting.AppContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The main screen's charging line: a charging branch's card with its piles, and the pile filter. */
@RunWith(RobolectricTestRunner.class)
public class ChargingBranchesTest {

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

    /**
     * On "充电" the map shows 陆家嘴网点 (pile P202-1); its card lists the pile. The filter asks the
     * map's branches again with the chosen operator, and the backend answers from the piles it holds.
     */
    @Test
    public void aChargingBranchShowsItsPilesAndTheFilterAsksAgain() throws Exception {
        MapWindowActivity main = bootInShanghai();
        View root = main.getWindow().getDecorView();
        pressableWithText(root, "充电").performClick();
        waitFor(() -> branchesOnMap().equals(Collections.singletonList("陆家嘴网点")));

        map().tapMarker(markerOf("陆家嘴网点"));
        waitFor(() -> texts(root).toString().contains("P202-1"));
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("陆家嘴网点", "编号P202-1", "直流", "60kW")));
        // The operating, online branch's free pile can be booked.
        assertTrue(texts(root).toString(), texts(root).contains("[预约充电]") && !texts(root).contains("未联网"));

        waitFor(() -> AppContext.operators != null && AppContext.pile_interface != null);
        filterByOperators(main, "合作运营商");
        assertEquals("2", AppContext.pileFilterPartner);
        waitFor(() -> branchesOnMap().isEmpty());

        // Unticking 合作运营商 and ticking 自营: the self-run pile's branch is back.
        filterByOperators(main, "合作运营商", "自营");
        assertEquals("1", AppContext.pileFilterPartner);
        waitFor(() -> branchesOnMap().equals(Collections.singletonList("陆家嘴网点")));
    }

    /** Opens the main screen's filter, taps the operators named, and confirms. */
    private static void filterByOperators(MapWindowActivity main, String... names) throws Exception {
        main.getWindow().getDecorView().findViewById(com.brarolix.hkr.R.id.toFilter).performClick();
        waitFor(() -> shownDialog(main) != null);
        View drawer = shownDialog(main).getWindow().getDecorView();
        GridView operators = drawer.findViewById(com.rental.theme.R.id.operator);
        for (String name : names) {
            for (int i = 0; i < operators.getChildCount(); i++) {
                if (texts(operators.getChildAt(i)).toString().contains(name)) operators.performItemClick(operators.getChildAt(i), i, i);
            }
        }
        pressableWithText(drawer, "确定").performClick();
        waitFor(() -> shownDialog(main) == null);
    }

    private static MapWindowActivity bootInShanghai() throws Exception {
        BootActivity.confirmAgreement = false;
        BootActivity.timeFinish = false;
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        waitFor(() -> shownDialog(boot) != null);
        pressableWithText(shownDialog(boot).getWindow().getDecorView(), "同意并使用").performClick();
        waitFor(boot::isFinishing);
        Intent next, main = null;
        while ((next = shadowOf(boot).getNextStartedActivity()) != null) if (next.getComponent() != null) main = next;
        MapWindowActivity screen = Robolectric.buildActivity(MapWindowActivity.class, main).setup().get();
        waitFor(() -> shownDialog(screen) != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        pressableWithText(shownDialog(screen).getWindow().getDecorView(), "同意").performClick();
        waitFor(() -> map().getLocationSource() != null);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setAdCode("310101");
        fix.setCity("上海市");
        fix.setAddress("黄浦区");
        fix.setErrorCode(0);
        ((AMapLocationListener) map().getLocationSource()).onLocationChanged(fix);
        waitFor(() -> branchesOnMap().size() >= 2);
        return screen;
    }

    private static AMap map() {
        return MapViewImpl.getInstance(RuntimeEnvironment.getApplication(), null).getAMap();
    }

    private static List<String> branchesOnMap() {
        List<String> out = new ArrayList<>();
        for (Marker m : map().getMapScreenMarkers()) {
            if (m.getObject() instanceof MapBranchViewData && m.isVisible() && !m.isRemoved()) out.add(((MapBranchViewData) m.getObject()).getName());
        }
        return out;
    }

    private static Marker markerOf(String branch) {
        for (Marker m : map().getMapScreenMarkers()) {
            if (m.getObject() instanceof MapBranchViewData && branch.equals(((MapBranchViewData) m.getObject()).getName())) return m;
        }
        return null;
    }
}
