package com.rental.chargeorder;

import android.view.View;
import android.widget.GridView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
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
        waitFor(() -> MainScreens.branchesOnMap().equals(Collections.singletonList("陆家嘴网点")));

        MainScreens.map().tapMarker(MainScreens.markerOf("陆家嘴网点"));
        waitFor(() -> texts(root).toString().contains("P202-1"));
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("陆家嘴网点", "编号P202-1", "直流", "60kW")));
        // The operating, online branch's free pile can be booked.
        assertTrue(texts(root).toString(), texts(root).contains("[预约充电]") && !texts(root).contains("未联网"));

        waitFor(() -> AppContext.operators != null && AppContext.pile_interface != null);
        filterByOperators(main, "合作运营商");
        assertEquals("2", AppContext.pileFilterPartner);
        waitFor(() -> MainScreens.branchesOnMap().isEmpty());

        // Unticking 合作运营商 and ticking 自营: the self-run pile's branch is back.
        filterByOperators(main, "合作运营商", "自营");
        assertEquals("1", AppContext.pileFilterPartner);
        waitFor(() -> MainScreens.branchesOnMap().equals(Collections.singletonList("陆家嘴网点")));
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
        MapWindowActivity screen = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(screen);
        return screen;
    }
}
