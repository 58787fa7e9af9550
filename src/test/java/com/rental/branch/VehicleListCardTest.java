package com.rental.branch;

import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.currentorder.RentalOrders;
import com.rental.userinfo.activity.UserInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The branch card of the main screen (BranchVehiclePageCard, shown when the user taps a branch on
 * the map): a branch's free vehicles are listed; a branch with none shows the code's own
 * no-vehicle state with its arrival reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleListCardTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The app started and located in 上海; the user switches to 北京 and taps the branch on the map. */
    static MapWindowActivity showBranch(String branch) throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.switchCity(main, "上海", "北京");
        waitFor(() -> MainScreens.branchesOnMap().contains(branch));
        MainScreens.map().tapMarker(MainScreens.markerOf(branch));
        return main;
    }

    @Test
    public void theBranchListsItsFreeVehicles() throws Exception {
        View root = showBranch("中关村网点").getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[京A·E1001]"));
        assertTrue(texts(root).toString(), texts(root).contains("[京A·E1001]"));
        // The second vehicle is further down the list.
        RecyclerView list = root.findViewById(R.id.branchVehicleRentalList);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(root).contains("[京A·E1002]"));
        assertTrue(texts(root).toString(), texts(root).contains("[京A·E1002]"));
    }

    @Test
    public void theBookingTabListsTheBranchsModels() throws Exception {
        View root = showBranch("中关村网点").getWindow().getDecorView();
        waitFor(() -> testsupport.Screens.pressableWithText(root, "预约用车") != null);
        testsupport.Screens.pressableWithText(root, "预约用车").performClick();
        // Each model row (pressable): its name and seats, once the model's type is known.
        waitFor(() -> texts(root).contains("[小型电动车 | 4]"));
        assertTrue(texts(root).toString(), texts(root).contains("[小型电动车 | 4]"));
    }

    @Test
    public void aBranchWithNoFreeVehicleShowsTheNoVehicleState() throws Exception {
        // Branch 102's only vehicle is booked by another member (13800000009), who then logs out in the user info.
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MapWindowActivity main = screen.get();
        MainScreens.locateInShanghai(main);
        MainScreens.switchCity(main, "上海", "北京");
        MainScreens.logInFromTheMenu(main, "13800000009");
        screen.pause().resume();
        RentalOrders.rentFromTheBranch(screen, "国贸网点", "京A·E2001", null);
        UserInfoActivity info = MainScreens.signOutFromTheMenu(main);
        // The order card asked to turn Bluetooth on meanwhile; passed over.
        while (org.robolectric.Shadows.shadowOf(info).getNextStartedActivity() != null) { }
        // The seed's member logs in from the menu and taps the branch on the map.
        MainScreens.logInFromTheMenu(main, "13800000000");
        screen.pause().resume();
        waitFor(() -> MainScreens.branchesOnMap().contains("国贸网点"));
        MainScreens.map().tapMarker(MainScreens.markerOf("国贸网点"));
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("该网点暂无可用车辆"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("该网点暂无可用车辆"));
        assertTrue(shown.toString(), shown.contains("[有车提醒我]"));
        assertFalse(shown.toString(), shown.contains("京A·E2001"));
    }
}
