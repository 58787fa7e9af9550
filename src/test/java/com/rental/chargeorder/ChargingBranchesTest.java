package com.rental.chargeorder;

import android.Manifest;
import android.view.View;
import android.widget.GridView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.scan.activity.ScanQRcodeActivity;
import com.rental.theme.setting.AppContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.grantAsked;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The main screen's charging line: a charging branch's card with its piles, the pile filter, and its 扫码. */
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
     * map's branches again with the chosen operator and interface, and the backend answers from the
     * piles it holds.
     */
    @Test
    public void aChargingBranchShowsItsPilesAndTheFilterAsksAgain() throws Exception {
        MapWindowActivity main = bootInShanghai();
        View root = main.getWindow().getDecorView();
        pressableWithText(root, "充电").performClick();
        waitFor(() -> MainScreens.branchesOnMap().equals(Collections.singletonList("陆家嘴网点")));

        MainScreens.map().tapMarker(MainScreens.markerOf("陆家嘴网点"));
        waitFor(() -> texts(root).toString().contains("P202-1"));
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("陆家嘴网点", "编号P202-1", "直流", "60kW")));
        // The operating, online branch's free pile can be booked.
        assertTrue(texts(root).toString(), texts(root).contains("[预约充电]") && !texts(root).contains("未联网"));

        // A tap on the map closes the branch's card; the main screen's buttons are back.
        MainScreens.map().tapMap(MainScreens.map().getCameraPosition().target);
        waitFor(() -> pressableWithText(root, "筛选").isShown());
        waitFor(() -> AppContext.operators != null && AppContext.pile_interface != null);
        filterBy(main, "合作运营商");
        assertEquals("2", AppContext.pileFilterPartner);
        waitFor(() -> MainScreens.branchesOnMap().isEmpty());
        assertEquals(Collections.emptyList(), MainScreens.branchesOnMap());

        // Unticking 合作运营商 and ticking 自营: the self-run pile's branch is back.
        filterBy(main, "合作运营商", "自营");
        assertEquals("1", AppContext.pileFilterPartner);
        waitFor(() -> MainScreens.branchesOnMap().equals(Collections.singletonList("陆家嘴网点")));
        assertEquals(Collections.singletonList("陆家嘴网点"), MainScreens.branchesOnMap());

        // Its pile has the 国标 interface: asking for 其他 leaves no branch.
        filterBy(main, "其他");
        assertEquals("2", AppContext.pileFilterInterface);
        waitFor(() -> MainScreens.branchesOnMap().isEmpty());
        assertEquals(Collections.emptyList(), MainScreens.branchesOnMap());
    }

    /**
     * A member on "充电": the card's 扫码 (not the title bar's) can be seen and pressed; the camera
     * permission asked is granted and the scan screen opens.
     */
    @Test
    public void theChargingLinesScanOpensTheScanScreen() throws Exception {
        MapWindowActivity main = bootInShanghai();
        grantAsked(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        View root = main.getWindow().getDecorView();
        pressableWithText(root, "充电").performClick();
        View scan = root.findViewById(com.brarolix.hkr.R.id.scanBtn);
        waitFor(scan::isShown);
        assertTrue("扫码 can't be seen", scan.isShown() && scan.getWidth() > 0 && scan.getHeight() > 0);
        assertEquals("扫码", ((android.widget.TextView) scan).getText().toString());
        scan.performClick();
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), grantAsked(main));
        opened(main, ScanQRcodeActivity.class);
    }

    /** Presses the main screen's 筛选 as seen, taps the operators and interfaces named, and confirms. */
    private static void filterBy(MapWindowActivity main, String... names) throws Exception {
        View button = pressableWithText(main.getWindow().getDecorView(), "筛选");
        assertTrue("筛选 can't be seen", button != null && button.isShown());
        button.performClick();
        waitFor(() -> shownDialog(main) != null);
        View drawer = shownDialog(main).getWindow().getDecorView();
        for (int grid : new int[]{com.rental.theme.R.id.operator, com.rental.theme.R.id.interface_type}) {
            GridView cells = drawer.findViewById(grid);
            for (String name : names) {
                for (int i = 0; i < cells.getChildCount(); i++) {
                    if (texts(cells.getChildAt(i)).toString().contains(name)) cells.performItemClick(cells.getChildAt(i), i, i);
                }
            }
        }
        pressableWithText(drawer, "确定").performClick();
        waitFor(() -> shownDialog(main) == null);
    }

    private static MapWindowActivity bootInShanghai() throws Exception {
        MapWindowActivity screen = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(screen);
        return screen;
    }
}
