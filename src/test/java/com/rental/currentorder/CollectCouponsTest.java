package com.rental.currentorder;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.currentorder.activity.CollectCouponsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The coupon package job: its coupons show, and collecting one is stored by the backend. */
@RunWith(RobolectricTestRunner.class)
public class CollectCouponsTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void collectingACouponIsStored() throws Exception {
        synchronized (Backend.class) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", "c1");
            coupon.addProperty("type", 1);
            coupon.addProperty("amount", "15");
            coupon.addProperty("name", "新人租车券");
            JsonArray list = new JsonArray();
            list.add(coupon);
            JsonObject confs = new JsonObject();
            confs.add("conf7", list);
            Backend.state().add("couponConfs", confs);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectCouponsActivity.class)
                .putExtra("couponConfId", "conf7");
        CollectCouponsActivity page = Robolectric.buildActivity(CollectCouponsActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("新人租车券"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("新人租车券"));

        pressableWithText(root, "领取").performClick();
        waitFor(() -> pressableWithText(root, "领取") == null);

        assertNull(pressableWithText(root, "领取"));
        synchronized (Backend.class) {
            JsonArray got = Backend.state().getAsJsonArray("collectedCoupons");
            assertEquals(1, got.size());
            assertEquals("c1", got.get(0).getAsJsonObject().get("couponId").getAsString());
        }
    }
}
