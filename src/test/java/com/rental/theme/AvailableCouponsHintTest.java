package com.rental.theme;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.branch.view.impl.AvailableCouponsHintViewImpl;
import com.rental.theme.activity.AppBaseActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static testsupport.Screens.waitFor;

/** A logged-in user on the map sees how many usable coupons they hold in their city. */
@RunWith(RobolectricTestRunner.class)
public class AvailableCouponsHintTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void hintShowsTheUsableCouponsOfTheCity() throws Exception {
        AppBaseActivity activity = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        SharePreferencesUtil.put(activity.getApplicationContext(), "islogin", 1);
        SharePreferencesUtil.put(activity, "local_city_id", "3");
        LinearLayout layout = new LinearLayout(activity);
        TextView text = new TextView(activity);
        layout.addView(text);

        new AvailableCouponsHintViewImpl(activity, activity, layout, text).updateAvailableCouponsCount();
        waitFor(() -> layout.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals("你有2张优惠券", text.getText().toString());
    }
}
