package com.rental.scan;

import android.os.Looper;
import android.view.View;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.chargeorder.ChargeOrders;
import com.rental.scan.activity.ScanWindowActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The scan job for piles: the main screen's 扫码 opens the scanner; the camera sees a code. A code
 * that is no pile's shows the code's own message; a pile's code opens the pile's window with the
 * pile the backend holds (an interconnection "hlht" code opens it by the code alone), where 充电
 * starts a charge. With a charge open its card covers the top menu, so no second scan is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPileAndChargeTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static int chargeOrderCount() {
        synchronized (Backend.class) {
            return Backend.state().has("chargeOrders") ? Backend.state().getAsJsonArray("chargeOrders").size() : 0;
        }
    }

    @Test
    public void aPilesCodeOpensItsWindowAndStartsACharge() throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MapWindowActivity main = screen.get();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        screen.pause().resume();

        ScanWindowActivity unknown = ChargeOrders.scan(main, "https://charge.example/qr?id=NOPILE&type=1&v=1");
        waitFor(() -> shownDialog(unknown) != null);
        View message = shownDialog(unknown).getWindow().getDecorView();
        assertTrue(texts(message).toString(), texts(message).contains("未识别到有效的二维码"));
        pressableWithText(message, "知道了").performClick();
        waitFor(unknown::isFinishing);

        // An interconnection ("hlht") pile code: its window is opened with the code alone; back.
        ScanWindowActivity hlht = ChargeOrders.scan(main, "hlht://pile/SD1011");
        View first = hlht.getWindow().getDecorView();
        waitFor(() -> texts(first).toString().contains("中关村网点"));
        hlht.onBackPressed();
        waitFor(hlht::isFinishing);
        screen.pause().resume();

        ScanWindowActivity window = ChargeOrders.scan(main, "https://charge.example/qr?id=SD1011&type=1&v=1");
        View root = window.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("中关村网点"));
        // The whole layer closes on a press outside the card, so every text reads as pressable.
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("[P101-1]", "[直流快充]")));
        ChargeOrders.charge(screen, window);
        assertEquals(1, chargeOrderCount());
        synchronized (Backend.class) {
            assertEquals("SD1011", Backend.state().getAsJsonArray("chargeOrders").get(0).getAsJsonObject().get("sedevId").getAsString());
        }
    }

    @Test
    public void pressOutsideThePilesWindowThenBackClosesIt() throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MapWindowActivity main = screen.get();
        MainScreens.locateInShanghai(main);
        // Another member than the one who charges in the case above.
        MainScreens.logInFromTheMenu(main, "13800004444");
        screen.pause().resume();
        ActivityController<ScanWindowActivity> pile = ChargeOrders.scanned(main, "https://charge.example/qr?id=SD1011&type=1&v=1");
        ScanWindowActivity window = pile.get();
        View root = window.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("中关村网点"));

        // A press outside the card starts its 500 ms close; back at once closes the screen first.
        window.getSupportFragmentManager().findFragmentById(com.brarolix.scan.R.id.container).getView().performClick();
        window.onBackPressed();
        assertTrue(window.isFinishing());
        pile.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(window.isDestroyed());
    }
}
