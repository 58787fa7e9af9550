package com.rental.theme;

import android.view.View;
import android.widget.TextView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static testsupport.Screens.waitFor;

/**
 * The seed's member, located in 上海 and logged in from the menu, sees on the main screen how many
 * usable coupons they hold in the city they are in (the seed's 上海 coupon).
 */
@RunWith(RobolectricTestRunner.class)
public class AvailableCouponsHintTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void hintShowsTheUsableCouponsOfTheCity() throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MapWindowActivity main = screen.get();
        MainScreens.locateInShanghai(main);
        View layout = main.findViewById(com.brarolix.hkr.R.id.availableCouponsLayout);
        MainScreens.logInFromTheMenu(main, "13800000000");
        screen.pause().resume();
        TextView text = main.findViewById(com.brarolix.hkr.R.id.tvAvailableCoupons);
        waitFor(() -> layout.getVisibility() == View.VISIBLE && "你有1张优惠券".equals(text.getText().toString()));

        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals("你有1张优惠券", text.getText().toString());
    }
}
