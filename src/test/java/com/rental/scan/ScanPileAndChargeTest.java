package com.rental.scan;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.chenenyu.router.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.scan.activity.ScanQRcodeActivity;
import com.rental.scan.activity.ScanWindowActivity;
import com.rental.theme.setting.AppContext;
import com.rental.theme.view.data.PositionMsgData;

import org.junit.AfterClass;
import org.junit.Before;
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
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The scan job for piles: the main screen's scan button opens "scan"; the camera sees a pile's
 * code; the pile's window shows the pile the backend holds; its billing rules open; starting a
 * charge makes a charge order. A code that is no pile's shows the code's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPileAndChargeTest {

    private Application app;

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        SharePreferencesUtil.put(app, "islogin", 1);
        SharePreferencesUtil.put(app, "phoneNo", "13800000000");
        SharePreferencesUtil.put(app, "orderId", "");
        // The main screen's location service has a fix next to branch 101.
        AppContext.position = new PositionMsgData();
        AppContext.position.setLat(39.9831);
        AppContext.position.setLon(116.3161);
    }

    /** Opens the scan screen as the main screen's scan button does, and shows it a code. */
    private ScanWindowActivity scan(String code) throws Exception {
        Router.build("scan").go(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanQRcodeActivity.class.getName(), opened.getComponent().getClassName());
        ScanQRcodeActivity scanner = Robolectric.buildActivity(ScanQRcodeActivity.class, opened).setup().get();
        QrPictures.showToCamera(code);
        final Intent[] window = new Intent[1];
        waitFor(() -> (window[0] = shadowOf(scanner).getNextStartedActivity()) != null);
        assertNotNull("the scan opened nothing", window[0]);
        assertEquals(ScanWindowActivity.class.getName(), window[0].getComponent().getClassName());
        assertEquals(1, window[0].getIntExtra(ScanWindowActivity.TYPE, 0));
        return Robolectric.buildActivity(ScanWindowActivity.class, window[0]).setup().get();
    }

    @Test
    public void scannedPileShowsItsRulesAndStartsACharge() throws Exception {
        ScanWindowActivity window = scan("https://charge.example/qr?id=SD1011&type=1&v=1");
        View root = window.getWindow().getDecorView();
        // The whole layer closes on a press outside the card, so every text reads as pressable.
        waitFor(() -> texts(root).toString().contains("中关村网点"));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("P101-1"));
        assertTrue(shown, shown.contains("直流快充"));
        assertTrue(shown, shown.contains("预约充电"));

        pressableWithText(root, "计费规则").performClick();
        waitFor(() -> shownDialog(window) != null);
        assertNotNull("no billing rules", shownDialog(window));
        String rules = texts(shownDialog(window).getWindow().getDecorView()).toString();
        assertTrue(rules, rules.contains("08:00"));
        shownDialog(window).dismiss();

        View charge = root.findViewById(com.brarolix.scan.R.id.chargeBtn);
        assertTrue("the free pile's button can't be pressed", charge.isClickable());
        charge.performClick();
        waitFor(window::isFinishing);

        JsonObject order;
        synchronized (Backend.class) {
            JsonArray orders = Backend.state().getAsJsonArray("chargeOrders");
            order = orders.get(orders.size() - 1).getAsJsonObject();
        }
        assertEquals("SD1011", order.get("sedevId").getAsString());
        assertEquals(order.get("id").getAsString(), SharePreferencesUtil.get(app, "orderId", ""));
        assertEquals(2, (int) SharePreferencesUtil.get(app, "orderType", 0));
    }

    /** With an order still open, pressing the pile's charge button asks to see it instead. */
    @Test
    public void anOpenOrderBlocksASecondCharge() throws Exception {
        SharePreferencesUtil.put(app, "orderId", "C-open");
        int held = chargeOrderCount();
        // An interconnection ("hlht") pile code: its window is opened with the code alone.
        ScanWindowActivity window = scan("hlht://pile/SD1011");
        View root = window.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("中关村网点"));
        root.findViewById(com.brarolix.scan.R.id.chargeBtn).performClick();
        waitFor(() -> shownDialog(window) != null);
        String dialog = texts(shownDialog(window).getWindow().getDecorView()).toString();
        assertTrue(dialog, dialog.contains("您有未完成的订单"));
        assertTrue(dialog, dialog.contains("[立即查看]"));
        assertEquals("a charge was started", held, chargeOrderCount());
    }

    private static int chargeOrderCount() {
        synchronized (Backend.class) {
            return Backend.state().has("chargeOrders") ? Backend.state().getAsJsonArray("chargeOrders").size() : 0;
        }
    }

    @Test
    public void codeThatIsNoPilesShowsTheScanError() throws Exception {
        ScanWindowActivity window = scan("https://charge.example/qr?id=NOPILE&type=1&v=1");
        waitFor(() -> shownDialog(window) != null);
        assertNotNull("no message", shownDialog(window));
        assertTrue(texts(shownDialog(window).getWindow().getDecorView()).toString(),
                texts(shownDialog(window).getWindow().getDecorView()).contains("未识别到有效的二维码"));
    }
}
