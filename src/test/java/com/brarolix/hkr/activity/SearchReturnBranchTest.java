package com.brarolix.hkr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolix.hkr.R;
import com.rental.branch.activity.BranchVehicleDetailActivity;
import com.rental.currentorder.RentalOrders;
import com.rental.periodicrental.activity.SelectReturnShopActivity;
import com.rental.theme.view.data.PoiData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Choosing where to return the vehicle ("searchForSelectReturnBranchActivity", opened by the
 * return-branch row of the vehicle's detail at a branch that lets it be returned elsewhere): the
 * member's history, the pickup branch as the return branch, or a place found by the map's place
 * search, near which the return shop is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchReturnBranchTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The vehicle's detail, whose return-branch row opened the page. */
    private BranchVehicleDetailActivity detail;

    /**
     * Located in 上海 and logged in from the menu, the member taps 陆家嘴网点 (its vehicles may be
     * returned elsewhere) on the map, its vehicle on the card, and the detail's return-branch row.
     */
    private SearchForSelectReturnBranchActivity openedFromTheVehicleDetail() throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MapWindowActivity main = screen.get();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13900002222");
        screen.pause().resume();
        View root = main.getWindow().getDecorView();
        MainScreens.map().tapMarker(MainScreens.markerOf("陆家嘴网点"));
        waitFor(() -> pressableWithText(root, "沪A·E4001") != null);
        pressableWithText(root, "沪A·E4001").performClick();
        detail = RentalOrders.opened(BranchVehicleDetailActivity.class).get();
        View row = detail.findViewById(R.id.rootBranchReturn);
        waitFor(row::hasOnClickListeners);
        row.performClick();
        return RentalOrders.opened(SearchForSelectReturnBranchActivity.class).get();
    }

    @Test
    public void theEmptyHistoryShowsAndThePickupBranchCanBeTheReturnBranch() throws Exception {
        SearchForSelectReturnBranchActivity page = openedFromTheVehicleDetail();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("历史记录为空"));
        assertTrue(texts(root).toString(), texts(root).contains("历史记录为空"));

        pressableWithText(root, "同取车网点").performClick();
        TextView returnBranch = detail.findViewById(R.id.tvBranchReturnTitle);
        waitFor(() -> page.isFinishing() && returnBranch.isShown() && "陆家嘴网点".contentEquals(returnBranch.getText()));
        assertTrue(page.isFinishing());
        assertTrue(returnBranch.isShown());
        assertEquals("陆家嘴网点", returnBranch.getText().toString());
    }

    @Test
    public void aPlaceFoundLeadsToChoosingTheReturnShopNearIt() throws Exception {
        SearchForSelectReturnBranchActivity page = openedFromTheVehicleDetail();
        View root = page.getWindow().getDecorView();
        ((EditText) page.findViewById(R.id.searchName)).setText("外滩");
        waitFor(() -> texts(root).contains("[外滩]"));
        pressableWithText(root, "外滩").performClick();

        Intent next = RentalOrders.opened(SelectReturnShopActivity.class).get().getIntent();
        assertEquals("外滩", next.<PoiData>getParcelableExtra("INTENT_REQUEST_DESTINTAIONINFO").getName());
        assertEquals("202", next.getStringExtra("INTENT_REQUEST_TAKE_BRANCH_ID"));
    }
}
