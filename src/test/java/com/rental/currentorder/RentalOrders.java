package com.rental.currentorder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.activity.SwitchWayReturnCarActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Test support: a signed-in user (or the seed's member, as the screens log in and recharge) and an
 * order made the way the app makes it, through the backend.
 */
public final class RentalOrders {

    private RentalOrders() {
    }

    public static void signIn(Application app) {
        SharePreferencesUtil.put(app, "islogin", 1);
        SharePreferencesUtil.put(app, "phoneNo", "13800000000");
        SharePreferencesUtil.put(app, "switch_city_id", "3");
        SharePreferencesUtil.put(app, "local_city_id", "3");
    }

    /**
     * The seed's member on the main screen: the app started and located, the city switched to 北京
     * (whose branches the map then keeps), logged in from the menu, the balance recharged with a card.
     */
    public static ActivityController<MapWindowActivity> memberInBeijing() throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MainScreens.locateInShanghai(screen.get());
        MainScreens.switchCity(screen.get(), "上海", "北京");
        MainScreens.logInFromTheMenu(screen.get(), "13800000000");
        screen.pause().resume();
        rechargeWithCard(screen.get(), "HKR50CARD1");
        return screen;
    }

    /** The next screen of the kind the app opens (others it opens meanwhile passed over), built and shown. */
    public static <T extends Activity> ActivityController<T> opened(Class<T> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull("no " + type.getSimpleName() + " opened", found[0]);
        return Robolectric.buildActivity(type, found[0]).setup();
    }

    /**
     * The rental just made, taken and returned from its card on the main screen (取车, 确认取车, 还车,
     * 确认还车); returns the payment screen the app then opens.
     */
    public static ActivityController<PayOrderActivity> takenAndReturned(ActivityController<MapWindowActivity> screen) throws Exception {
        MapWindowActivity main = screen.get();
        screen.pause().resume();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[取车]"));
        pressableWithText(root, "取车").performClick();
        waitFor(() -> shownDialog(main) != null);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "确认取车").performClick();
        waitFor(() -> texts(root).contains("[还车]"));
        pressableWithText(root, "还车").performClick();
        // The return checklist's first row asks for a new layout on every frame (see ReturnCarTest).
        ShadowChoreographer.setPaused(true);
        ActivityController<SwitchWayReturnCarActivity> back = opened(SwitchWayReturnCarActivity.class);
        View backRoot = back.get().getWindow().getDecorView();
        waitFor(() -> texts(backRoot).contains("[确认还车]"));
        pressableWithText(backRoot, "确认还车").performClick();
        waitFor(() -> shadowOf(back.get()).peekNextStartedActivity() != null);
        back.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
        return opened(PayOrderActivity.class);
    }

    /** Recharges the balance with a card: the main screen's menu, 我的钱包, 余额, 充值, 充值卡; back closes the menu. */
    public static void rechargeWithCard(Activity main, String secret) throws Exception {
        main.findViewById(R.id.slide_button).performClick();
        View menu = main.findViewById(R.id.guide_parent);
        waitFor(() -> pressableWithText(menu, "我的钱包") != null);
        pressableWithText(menu, "我的钱包").performClick();
        View wallet = opened(com.rental.userinfo.activity.MyWalletActivity.class).get().getWindow().getDecorView();
        waitFor(() -> pressableWithText(wallet, "余额") != null);
        pressableWithText(wallet, "余额").performClick();
        View balance = opened(com.rental.personal.activity.MyBalanceActivity.class).get().getWindow().getDecorView();
        pressableWithText(balance, "充值").performClick();
        pressableWithText(opened(com.rental.personal.activity.RechargeActivity.class).get().getWindow().getDecorView(), "充值卡").performClick();
        Activity card = opened(com.rental.personal.activity.RechargeableCardActivity.class).get();
        ((EditText) card.findViewById(R.id.et_key)).setText(secret);
        ((CheckBox) card.findViewById(R.id.ckb_agreement)).setChecked(true);
        card.findViewById(R.id.bt_recharge).performClick();
        opened(com.rental.personal.activity.RechargeableCardSuccessActivity.class).get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Rents the vehicle as the branch card's rent button does; returns the backend's answer. */
    public static JsonObject rent(String vehicleId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("vehicleId", vehicleId);
        return call("POST", "hkr-os/api/v5/order/book", body.toString());
    }

    /** Books model 501 at branch 101 with package 601, an hour from now, as the booking screen does; returns the order id. */
    static String book() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("branchSid", "101");
        body.addProperty("bookVehicleModelId", "501");
        body.addProperty("billingTemplateId", "601");
        body.addProperty("estimatedPickupTime", System.currentTimeMillis() + 3600000L);
        return call("POST", "carsale-bff-app/reservation/api/v2/order/book", body.toString())
                .getAsJsonObject("payload").get("orderId").getAsString();
    }

    public static JsonObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hkr.api.base_url") + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new com.google.gson.JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }
}
