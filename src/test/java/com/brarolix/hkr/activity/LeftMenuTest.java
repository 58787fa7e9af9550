/*
 * Robolectric tests of the signed-in member's left menu and the screens it leads to, run against a
 * local backend that is started once for the class and shared by all its tests. Each test boots
 * into the main screen with the MainScreens helpers, reports a fix in Shanghai and logs in with
 * the same phone number. It then presses entries and reads the intents each click asked to start
 * from Robolectric's shadow of the activity. Robolectric only records these intents, so each next
 * screen is built by hand from its intent. The update check writes into the shared backend state
 * and puts the seeded value back before it ends.
 */
package com.brarolix.hkr.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.brarolix.hkr.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rental.login.activity.LogOffActivity;
import com.rental.popularize.activity.MallActivity;
import com.rental.popularize.activity.MoreActivity;
import com.rental.userinfo.activity.UserInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static com.brarolix.hkr.activity.MainScreens.bootIntoMainScreen;
import static com.brarolix.hkr.activity.MainScreens.locateInShanghai;
import static com.brarolix.hkr.activity.MainScreens.logInFromTheMenu;
import static com.brarolix.hkr.activity.MainScreens.openFromTheMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The left menu of a signed-in user: the backend's entries, each opening its route. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

    /**
     * Base address of the backend, kept so the assertions can build expected page and download
     * addresses from it.
     */
    private static String baseUrl;

    @BeforeClass
    public static void startBackend() {
        // This also points the app's API and file base URLs at the backend through system
        // properties, so it has to run before any activity is built.
        baseUrl = MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // The backend stops only after every test in the class, so state written by one test is
        // still there in the next.
        Backend.stop();
    }

    @Test
    public void theMenuListsTheUsersEntriesAndEachOpensItsScreen() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        // This number appears in the menu masked as 139****1111, keeping the first three and last
        // four digits.
        logInFromTheMenu(main, "13900001111");

        main.findViewById(R.id.slide_button).performClick();
        // The drawer opens asynchronously; reading texts before it is open would miss the entries.
        waitFor(() -> main.frame.isOpen());
        View slider = main.findViewById(R.id.guide_parent);
        // The entries arrive from the backend after the drawer opens, so one of them is awaited
        // before the full list is checked.
        waitFor(() -> texts(slider).contains("[我的行程]"));
        List<String> shown = texts(slider);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("139****1111", "[我的钱包]", "[邀请好友]",
                "[我的行程]", "[消息]", "[活动]", "[积分商城]", "[帮助中心]", "[关于我们]", "[更多]")));

        // Each pair is an entry's text and the class name its click must start; the names are
        // compared as strings, so some targets are written as literal names.
        String[][] entries = {{"活动", AdvertiseListActivity.class.getName()},
                {"关于我们", "com.rental.aboutus.activity.AboutUsActivity"},
                {"消息", "com.rental.message.activity.MessageActivity"},
                {"我的行程", "com.rental.histotyorder.activity.HistoryOrderListActivity"},
                {"更多", MoreActivity.class.getName()},
                {"积分商城", MallActivity.class.getName()}};
        for (String[] entry : entries) {
            pressableWithText(slider, entry[0]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass reads only what
            // its own click started; a click that starts nothing yields null and fails on
            // getComponent.
            Intent opened = shadowOf(main).getNextStartedActivity();
            // The entry text serves as the failure message, naming the entry that opened the wrong
            // screen.
            assertEquals(entry[0], entry[1], opened.getComponent().getClassName());
        }
        // The mall screen loads the page whose address the menu entry's target carries.
        pressableWithText(slider, "积分商城").performClick();
        // The address is built from the backend's base plus "mall", so it follows whatever address
        // the backend was started on.
        assertEquals(baseUrl + "mall", shadowOf(main).getNextStartedActivity().getStringExtra("Intent_Request_Url"));
    }

    /**
     * 注销账号 stands among the personal center's entries the backend names. Its screen shows the
     * number and the backend's notice; applying lists what makes a cancellation fail and offers
     * the service line, which is dialled.
     */
    @Test
    public void accountCancellationOpensFromThePersonalCenter() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        logInFromTheMenu(main, "13900001111");
        main.findViewById(R.id.slide_button).performClick();
        main.findViewById(R.id.imageView1).performClick();
        // The avatar click only records an intent; UserInfoActivity is built from it so its extras
        // reach the screen.
        Activity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The personal center's entries come from the backend, so 注销账号 is awaited before it is
        // pressed.
        waitFor(() -> pressableWithText(info.getWindow().getDecorView(), "注销账号") != null);
        pressableWithText(info.getWindow().getDecorView(), "注销账号").performClick();
        Intent opened = shadowOf(info).getNextStartedActivity();
        assertEquals(LogOffActivity.class.getName(), opened.getComponent().getClassName());

        LogOffActivity logOff = Robolectric.buildActivity(LogOffActivity.class, opened).setup().get();
        View root = logOff.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("手机号：139****1111", "注销后账户信息将无法恢复。")));
        pressableWithText(root, "申请注销").performClick();
        waitFor(() -> shownDialog(logOff) != null);
        View dialog = shownDialog(logOff).getWindow().getDecorView();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("以下情况会导致注销失败"));
        // The permission is granted before 联系客服 is pressed, so the press runs with CALL_PHONE
        // already held.
        shadowOf(logOff.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        pressableWithText(dialog, "联系客服").performClick();
        // peek leaves the intent queued, so the get that follows returns the same call intent.
        waitFor(() -> shadowOf(logOff).peekNextStartedActivity() != null);
        Intent call = shadowOf(logOff).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Only the tel: scheme is checked, not the number dialled.
        assertTrue(call.getDataString(), call.getDataString().startsWith("tel:"));
    }

    /** The menu's 更多 opens the more screen, and each of its rows opens its screen. */
    @Test
    public void moreOpensEachOfItsEntries() throws Exception {
        MapWindowActivity main = bootIntoMainScreen();
        locateInShanghai(main);
        logInFromTheMenu(main, "13900001111");
        openFromTheMenu(main, "更多");
        // openFromTheMenu only clicks; the more screen is built from the intent that click
        // recorded.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = more.getWindow().getDecorView();

        String[][] entries = {{"切换城市", SwitchCityActivity.class.getName()},
                {"违章查询", "com.rental.userinfo.activity.PeccancyActivity"},
                {"自助缴费", "com.rental.userinfo.activity.SelfPaymentActivity"},
                {"意见反馈", "com.rental.popularize.activity.FeedBackActivity"},
                {"平台服务协议", "com.rental.aboutus.activity.ProtocolListActivity"},
                {"证照信息", "com.rental.aboutus.activity.LicenseListActivity"},
                {"关于我们", "com.rental.aboutus.activity.AboutUsActivity"}};
        for (String[] entry : entries) {
            pressableWithText(root, entry[0]).performClick();
            // Unlike the left menu's loop, each click here is awaited, because the start is not
            // recorded at once.
            waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
            Intent opened = shadowOf(more).getNextStartedActivity();
            assertEquals(entry[0], entry[1], opened.getComponent().getClassName());
        }
        // The seed holds the manifest's version (140): the app is current, and 检查更新 opens its store page.
        pressableWithText(root, "检查更新").performClick();
        waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        // With the app current, the click opens the app's store page through a market: address.
        assertEquals("market://details?id=com.brarolix.hkr", shadowOf(more).getNextStartedActivity().getDataString());
        // A newer version, written into the backend's state (the seeded one is put back after), is offered with its title, text and address.
        JsonElement seeded = Backend.state().get("appVersion");
        Backend.state().add("appVersion", new JsonParser().parse("{\"versionCode\": 141, \"url\": \"" + baseUrl
                + "hkr-4.51.0.apk\", \"title\": \"发现新版本 4.51.0\", \"description\": \"修复已知问题\", \"constraint\": 2}"));
        SystemClock.sleep(1000); // the menu takes one tap in 500 ms
        pressableWithText(root, "检查更新").performClick();
        // The offer appears on the more screen itself, with its 立即更新 button.
        waitFor(() -> texts(root).contains("[立即更新]"));
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("发现新版本 4.51.0", "修复已知问题")));
        pressableWithText(root, "立即更新").performClick();
        // The download button opens the version's url as the intent's data.
        assertEquals(baseUrl + "hkr-4.51.0.apk", shadowOf(more).getNextStartedActivity().getDataString());
        // Writing the seeded version back lets later tests in the class find the app current
        // again.
        Backend.state().add("appVersion", seeded);
    }
}
