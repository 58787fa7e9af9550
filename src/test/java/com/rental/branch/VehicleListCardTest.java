package com.rental.branch;

import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        synchronized (Backend.class) {
            // Branch 102's only vehicle was booked by another user.
            for (com.google.gson.JsonElement v : Backend.state().getAsJsonArray("vehicles")) {
                if (v.getAsJsonObject().get("rentalShopId").getAsString().equals("102")) {
                    v.getAsJsonObject().addProperty("status", "booked");
                }
            }
        }
        View root = showBranch("国贸网点").getWindow().getDecorView();
        waitFor(() -> texts(root).contains("该网点暂无可用车辆"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("该网点暂无可用车辆"));
        assertTrue(shown.toString(), shown.contains("[有车提醒我]"));
        assertFalse(shown.toString(), shown.contains("京A·E1003"));
    }
}
