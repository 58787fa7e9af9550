/*
 * Checks that a charge order made through the backend is listed in the history, and that pressing
 * its row starts the charge detail screen with that order's id. The main screen is not used here.
 * The history is opened by its router key, and each started intent is built into an activity by
 * hand, so every hop can be inspected as an Intent before its screen exists.
 */
package com.rental.histotyorder;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.chenenyu.router.Router;
import com.rental.chargeorder.ChargeOrders;
import com.rental.histotyorder.activity.HistoryOrderListActivity;
import com.rental.histotyorder.activity.MyOrderChargeActivity;
import com.rental.theme.setting.AppContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** An order's detail from the history: a paid charge order's row opens its detail with its pile and steps. */
@RunWith(RobolectricTestRunner.class)
public class ChargeOrderDetailTest {

    @BeforeClass
    public static void startBackend() {
        // Set once before any case, so every screen built afterwards can find the started backend
        // through this property.
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void chargeRowOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pile code and the finish call leave one complete charge order, and its id is kept to
        // match the detail's extra later.
        String orderId = ChargeOrders.startCharge(app, "SD1011");
        ChargeOrders.finishCharge(app, orderId);
        // This is a static value, so it stays set for anything that runs later in the same JVM,
        // and it must be set before the history screen is built.
        AppContext.SWITCH_BIZ_TYPE = 2;

        Router.build("historyOrder").go(app);
        // Under Robolectric the router's start is only recorded, so the recorded intent is taken
        // and built into the activity by hand.
        Intent opened = shadowOf(app).getNextStartedActivity();
        HistoryOrderListActivity list = Robolectric.buildActivity(HistoryOrderListActivity.class, opened).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("P101-1"));
        pressableWithText(root, "P101-1").performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertNotNull("the row opened nothing", detail);
        assertEquals(MyOrderChargeActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is told which order to show through his_order_id, which has to equal the id
        // that startCharge returned.
        assertEquals(orderId, detail.getStringExtra("his_order_id"));

        MyOrderChargeActivity page = Robolectric.buildActivity(MyOrderChargeActivity.class, detail).setup().get();
        View shown = page.getWindow().getDecorView();
        waitFor(() -> texts(shown).toString().contains("中关村网点"));
        assertTrue(texts(shown).toString(), texts(shown).toString().contains("中关村网点"));
        assertTrue(texts(shown).toString(), texts(shown).toString().contains("开始充电"));
        assertTrue(texts(shown).toString(), texts(shown).toString().contains("0.50度电量"));
    }
}
