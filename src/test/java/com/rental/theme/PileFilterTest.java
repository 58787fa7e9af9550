/*
 * Exercises the pile filter dialog on the main screen against the shared backend. After switching
 * to 充电, it waits for the map to list only 陆家嘴网点 and for AppContext's static operator and
 * plug-interface fields to be filled, then opens 筛选. Choosing the first plug type and 只看免费 and
 * submitting must leave "1" in AppContext.pileFilterInterface and AppContext.pileFilterFree. The
 * map must then again list just that one branch.
 */
package com.rental.theme;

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

import java.util.Collections;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Filtering the charging piles on the map: on "充电" the main screen's 筛选 offers the plug types and
 * operators the backend holds; the user picks a plug type and 只看免费, and the map asks
 * again with them.
 */
@RunWith(RobolectricTestRunner.class)
public class PileFilterTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void chosenPlugTypeAndFreeOnlyBecomeTheFilter() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        View screen = main.getWindow().getDecorView();
        pressableWithText(screen, "充电").performClick();
        waitFor(() -> MainScreens.branchesOnMap().equals(Collections.singletonList("陆家嘴网点")));
        waitFor(() -> pressableWithText(screen, "筛选") != null && pressableWithText(screen, "筛选").isShown());
        // Opening 筛选 only after both static fields are non-null matters, because the assertion
        // below expects the backend's plug types and operators to appear in the dialog.
        waitFor(() -> AppContext.operators != null && AppContext.pile_interface != null);
        pressableWithText(screen, "筛选").performClick();
        waitFor(() -> shownDialog(main) != null);
        View root = shownDialog(main).getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("[国标]", "[其他]", "[自营]", "[合作运营商]", "[只看免费]")));

        GridView grid = root.findViewById(R.id.interface_type);
        // Exactly two plug-type cells are expected, matching the [国标] and [其他] texts found above.
        waitFor(() -> grid.getChildCount() == 2);
        assertTrue(texts(grid.getChildAt(0)).toString(), texts(grid.getChildAt(0)).toString().contains("国标"));
        // Position 0 was just confirmed to be 国标, and the pileFilterInterface assertion below
        // expects "1" after choosing it.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        root.findViewById(R.id.show_free).performClick();
        root.findViewById(R.id.submit).performClick();
        // Submitting must close the dialog before the static filter fields are checked.
        waitFor(() -> shownDialog(main) == null);

        assertEquals("1", AppContext.pileFilterInterface);
        assertEquals("1", AppContext.pileFilterFree);
        // 陆家嘴网点's pile is a 国标 one: the branch stays on the map.
        waitFor(() -> MainScreens.branchesOnMap().equals(Collections.singletonList("陆家嘴网点")));
        assertEquals(Collections.singletonList("陆家嘴网点"), MainScreens.branchesOnMap());
    }
}
