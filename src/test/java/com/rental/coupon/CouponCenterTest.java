// The coupon center: the unused tab lists the member's unused coupons that the backend holds,
// and not the used ones; a code exchanged there adds its coupon to the unused tab.
package com.rental.coupon;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.coupon.activity.CouponCenterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class CouponCenterTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void unusedTabListsTheUnusedCoupons() throws Exception {
        JsonArray coupons = new JsonArray();
        coupons.add(coupon("1", "新人五元券", 1));
        coupons.add(coupon("2", "周末八折券", 4));
        synchronized (Backend.class) {
            Backend.state().add("userCoupons", coupons);
        }

        CouponCenterActivity center = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        View root = center.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("新人五元券"));
        assertFalse(texts(root).toString(), texts(root).contains("周末八折券"));
    }

    @Test
    public void exchangedCodeAddsItsCouponToTheUnusedTab() throws Exception {
        JsonObject codes = new JsonObject();
        codes.add("WELCOME8", coupon("3", "兑换九折券", 1));
        synchronized (Backend.class) {
            Backend.state().add("userCoupons", new JsonArray());
            Backend.state().add("exchangeCodes", codes);
        }

        CouponCenterActivity center = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        View root = center.getWindow().getDecorView();
        center.findViewById(R.id.showExchangeWindow).performClick();
        ((EditText) center.findViewById(R.id.inputCode)).setText("WELCOME8");
        center.findViewById(R.id.exchange).performClick();
        waitFor(() -> texts(root).contains("兑换九折券"));
        synchronized (Backend.class) {
            assertFalse(Backend.state().getAsJsonObject("exchangeCodes").has("WELCOME8"));
        }
    }

    private static JsonObject coupon(String id, String name, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("couponName", name);
        o.addProperty("couponType", "1");
        o.addProperty("amount", "5");
        o.addProperty("discount", "0");
        o.addProperty("description", "");
        o.addProperty("indateStart", String.valueOf(System.currentTimeMillis()));
        o.addProperty("indateEnd", String.valueOf(System.currentTimeMillis() + 86400000L));
        o.addProperty("status", status);
        return o;
    }
}
