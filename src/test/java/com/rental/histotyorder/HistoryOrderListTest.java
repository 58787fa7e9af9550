package com.rental.histotyorder;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.histotyorder.activity.HistoryOrderListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.opened;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The order history (我的行程, from the left menu): the member who made the seed's test drives logs
 * in; the test-drive tab lists their finished test drives, the one they reviewed offering to change
 * its review, the other to write one; the rental tab holds none of theirs (not the other member's
 * rental). A member's rentals and charges listed there: PaymentDetailTest, ChargeOrderDetailTest.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryOrderListTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theTestDriveTabListsTheMembersTestDrives() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13700000003");
        MainScreens.openFromTheMenu(main, "我的行程");
        HistoryOrderListActivity trips = opened(main, HistoryOrderListActivity.class);
        View theirs = trips.getWindow().getDecorView();
        ((ViewPager) theirs.findViewById(com.rental.histotyorder.R.id.viewpager)).setCurrentItem(1);
        // Their test drives, finished; no rental or booking of theirs (the other member's rental not among them).
        waitFor(() -> texts(theirs).toString().contains("试驾车辆") && Collections.frequency(texts(theirs), "暂无租车记录") == 2);
        String shown = texts(theirs).toString();
        assertTrue(shown, shown.contains("已完成"));
        assertFalse(shown, shown.contains("沪A·E3001"));
        // The reviewed one offers to change and see its review, the other to write one.
        assertTrue(shown, shown.contains("[修改车辆点评]"));
        assertTrue(shown, shown.contains("[记录我的试驾]"));
    }
}
