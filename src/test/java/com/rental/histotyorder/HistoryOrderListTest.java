package com.rental.histotyorder;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.hkr.activity.MainScreens;
import com.rental.chargeorder.ChargeOrders;
import com.rental.histotyorder.activity.HistoryOrderListActivity;
import com.rental.theme.setting.AppContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The order history ("historyOrder", from the left menu): each tab lists the signed-in member's
 * orders the backend holds, those the other jobs made (a rental, a charge; another member's test drives).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryOrderListTest {

    private static String base;

    @BeforeClass
    public static void startBackend() {
        base = Backend.start();
        System.setProperty("hkr.api.base_url", base);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** What the rental job sends when the user rents vehicle 9001. */
    private static void rentVehicle(String vehicleId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + "hkr-os/api/v5/order/book").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"vehicleId\":\"" + vehicleId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** 我的行程 as the left menu opens it ("historyOrder"). */
    private static View trips(Application app) {
        Router.build("historyOrder").go(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        HistoryOrderListActivity page = Robolectric.buildActivity(HistoryOrderListActivity.class, opened).setup().get();
        return page.getWindow().getDecorView();
    }

    @Test
    public void eachTabListsTheMembersOrders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChargeOrders.startCharge(app, "SD1011");
        rentVehicle("9001");
        AppContext.SWITCH_BIZ_TYPE = 2;

        View root = trips(app);
        // The charge tab first (the user's last business was charging): the charge just made.
        waitFor(() -> texts(root).toString().contains("P101-1"));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("中关村网点"));
        assertTrue(shown, shown.contains("等待充电"));

        // The rental tab: the rental just made, and the booking list, empty, in its empty state.
        ViewPager pager = root.findViewById(com.rental.histotyorder.R.id.viewpager);
        pager.setCurrentItem(0);
        waitFor(() -> texts(root).toString().contains("京A·E1001") && texts(root).toString().contains("暂无租车记录"));
        shown = texts(root).toString();
        assertTrue(shown, shown.contains("京A·E1001"));
        assertTrue(shown, shown.contains("待取车"));
        assertTrue(shown, shown.contains("暂无租车记录"));

        // The member who made the held test drives signs in; the first was since reviewed (the review screen's save marks it).
        MainScreens.signIn("13700000003");
        synchronized (Backend.class) {
            Backend.state().getAsJsonArray("testDriveOrders").get(0).getAsJsonObject().addProperty("commented", true);
        }
        View theirs = trips(app);
        ((ViewPager) theirs.findViewById(com.rental.histotyorder.R.id.viewpager)).setCurrentItem(1);
        // Their test drives, finished; no rental or booking of theirs (the other member's rental not among them).
        waitFor(() -> texts(theirs).toString().contains("试驾车辆") && Collections.frequency(texts(theirs), "暂无租车记录") == 2);
        shown = texts(theirs).toString();
        assertTrue(shown, shown.contains("已完成"));
        assertFalse(shown, shown.contains("京A·E1001"));
        // The reviewed one offers to change and see its review, the other to write one.
        assertTrue(shown, shown.contains("[修改车辆点评]"));
        assertTrue(shown, shown.contains("[记录我的试驾]"));
    }
}
