// The member's own pages, opened as the left menu and the personal center open them: the personal
// center, editing the profile, the wallet with its coins, and the coupon keys the router resolves.
package com.rental.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brarolix.userinfo.R;
import com.chenenyu.router.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.coupon.activity.CouponCenterActivity;
import com.rental.coupon.activity.CouponSelectActivity;
import com.rental.popularize.activity.MallActivity;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.userinfo.activity.HkrCoinActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import testsupport.Members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private static final String PHONE = "13800003333";

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private JsonObject user;

    @Before
    public void signIn() {
        synchronized (Backend.class) {
            user = Members.signedIn("9", PHONE);
            Backend.state().getAsJsonObject("wallet").addProperty("balance", "12.50");
            Backend.state().getAsJsonObject("deposit").addProperty("phoneNo", PHONE);
            user.addProperty("hkcoin", "30");
            JsonArray records = new JsonArray();
            records.add(coinRecord("租车奖励", "+20", "30", "2026-12-01"));
            records.add(coinRecord("注册赠送", "+10", "10", "2026-11-30"));
            user.add("coinRecords", records);
        }
    }

    private static JsonObject coinRecord(String title, String change, String balance, String time) {
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.addProperty("subtitle", change);
        r.addProperty("content", balance);
        r.addProperty("time", time);
        return r;
    }

    /** Opens the screen of a router key from a plain host, as the menu does. */
    private static Activity open(String key) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build(key).go(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("no screen for " + key, started);
        return start(started);
    }

    private static Activity start(Intent started) throws Exception {
        return Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    @Test
    public void personalCenterShowsTheMemberAndTheHeldEntries() throws Exception {
        Activity page = open("userInfoAction");
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("138****3333"));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("138****3333"));
        assertTrue(shown, shown.contains("信用分"));
        assertTrue(shown, shown.contains("违章记录"));
    }

    @Test
    public void logOffAsksThenSignsOut() throws Exception {
        Activity page = open("userInfoAction");
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("138****3333"));
        pressableWithText(root, "退出登录").performClick();
        waitFor(() -> shownDialog(page) != null);
        View dialog = shownDialog(page).getWindow().getDecorView();
        pressableWithText(dialog, "退出").performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(0, (int) SharePreferencesUtil.get(page.getApplicationContext(), "islogin", 1));
    }

    @Test
    public void editingKeepsTheNewNickname() throws Exception {
        synchronized (Backend.class) {
            JsonArray avatars = new JsonArray();
            JsonObject a = new JsonObject();
            a.addProperty("id", "a1");
            a.addProperty("url", "https://127.0.0.1:1/a1.png");
            avatars.add(a);
            Backend.state().add("avatars", avatars);
            user.addProperty("avatarId", "a1");
        }
        Activity edit = open("editUserInfoActivity");
        EditText name = edit.findViewById(R.id.edName);
        waitFor(() -> name.getText().toString().equals("138****3333"));
        name.setText("小明_01");
        pressableWithText(edit.getWindow().getDecorView(), "完成").performClick();
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        synchronized (Backend.class) {
            assertEquals("小明_01", user.get("nickName").getAsString());
            assertEquals("https://127.0.0.1:1/a1.png", user.get("avatarUrl").getAsString());
        }
    }

    /**
     * The own picture's "+" offers the camera or the album; both open the photo picker, whose
     * camera cell is the device's camera. The photo taken is picked, cropped on the crop screen,
     * uploaded and kept.
     */
    @Test
    public void aPictureFromTheCameraBecomesTheHeadIcon() throws Exception {
        Activity edit = open("editUserInfoActivity");
        EditText name = edit.findViewById(R.id.edName);
        waitFor(() -> name.getText().length() > 0);
        edit.findViewById(R.id.ivAddIcon).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        sheet.findViewById(R.id.tvCamera).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picking = shadowOf(edit).getNextStartedActivityForResult();
        Activity picker = start(picking.intent);
        assertEquals(com.example.picture.PhotoPickerActivity.class, picker.getClass());

        // The device's camera app takes the photo; it joins the grid first, where it is ticked and chosen.
        android.content.ComponentName camera = new android.content.ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(edit.getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter capture = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(edit.getPackageManager()).addIntentFilterForActivity(camera, capture);
        android.support.v7.widget.RecyclerView grid = picker.findViewById(com.example.picture.R.id.rv_photos);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult shooting = shadowOf(picker).getNextStartedActivityForResult();
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(picker).receiveResult(shooting.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(com.example.picture.R.id.v_selected).performClick();
        assertTrue(shadowOf(picker).clickMenuItem(com.example.picture.R.id.done));
        shadowOf(edit).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The crop screen shows the photo and saves the cut it shows.
        org.robolectric.shadows.ShadowActivity.IntentForResult cropping = shadowOf(edit).getNextStartedActivityForResult();
        org.robolectric.android.controller.ActivityController<com.yalantis.ucrop.UCropActivity> crop =
                Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, cropping.intent).setup();
        android.view.Menu bar = ((android.support.v7.widget.Toolbar) crop.get().findViewById(com.yalantis.ucrop.R.id.toolbar)).getMenu();
        waitFor(() -> bar.findItem(com.yalantis.ucrop.R.id.menu_crop).isVisible());
        shadowOf(crop.get()).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(crop.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());
        crop.pause().stop().destroy();
        shadowOf(edit).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(crop.get()).getResultIntent());

        // The cropped picture shows in the own picture's place and is chosen there.
        waitFor(() -> edit.findViewById(R.id.ivCustomerAvatar).getVisibility() == View.VISIBLE);
        name.setText("小红");
        pressableWithText(edit.getWindow().getDecorView(), "完成").performClick();
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        synchronized (Backend.class) {
            assertEquals("小红", user.get("nickName").getAsString());
            String url = user.get("avatarUrl").getAsString();
            assertTrue(url, url.contains("/user/"));
            String key = url.substring(url.indexOf("user/"));
            assertTrue(Backend.state().get("memberUploads").toString(), Backend.state().get("memberUploads").toString().contains(key));
        }

        // Saving again keeps the uploaded picture (a remote address now) and takes the new nickname.
        String uploaded = user.get("avatarUrl").getAsString();
        Activity again = open("editUserInfoActivity");
        EditText name2 = again.findViewById(R.id.edName);
        waitFor(() -> name2.getText().toString().equals("小红"));
        name2.setText("小红2");
        pressableWithText(again.getWindow().getDecorView(), "完成").performClick();
        waitFor(again::isFinishing);
        assertTrue(again.isFinishing());
        synchronized (Backend.class) {
            assertEquals("小红2", user.get("nickName").getAsString());
            assertEquals(uploaded, user.get("avatarUrl").getAsString());
            assertEquals(1, Backend.state().getAsJsonArray("memberUploads").size());
        }
    }

    /** A nickname left empty is the code's own check: it says so and nothing is sent. */
    @Test
    public void anEmptyNicknameIsRefusedWithTheCodesMessage() throws Exception {
        synchronized (Backend.class) {
            JsonArray avatars = new JsonArray();
            JsonObject a = new JsonObject();
            a.addProperty("id", "a1");
            a.addProperty("url", "https://127.0.0.1:1/a1.png");
            avatars.add(a);
            Backend.state().add("avatars", avatars);
            user.addProperty("avatarId", "a1");
        }
        Activity edit = open("editUserInfoActivity");
        EditText name = edit.findViewById(R.id.edName);
        waitFor(() -> name.getText().length() > 0);
        name.setText("");
        pressableWithText(edit.getWindow().getDecorView(), "完成").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请输入昵称"));
        name.setText("a b");
        pressableWithText(edit.getWindow().getDecorView(), "完成").performClick();
        waitFor(() -> texts(ShadowToast.getLatestToast().getView()).contains("昵称只能由中文、英文字母、数字、下划线组成"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("昵称只能由中文、英文字母、数字、下划线组成"));
        assertTrue(!edit.isFinishing());
        synchronized (Backend.class) {
            assertTrue(!user.has("nickName"));
        }
    }

    private static JsonObject coupon(String id, String name, int status) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("cityId", "1");
        c.addProperty("couponName", name);
        c.addProperty("couponType", 1);
        c.addProperty("amount", "5");
        c.addProperty("status", status);
        return c;
    }

    @Test
    public void walletShowsBalanceCoinsDepositAndCoupons() throws Exception {
        synchronized (Backend.class) {
            JsonArray coupons = new JsonArray();
            coupons.add(coupon("w1", "新人五元券", 1));
            coupons.add(coupon("w2", "周末五元券", 16));
            coupons.add(coupon("w3", "过期五元券", 8));
            Backend.state().add("userCoupons", coupons);
        }
        Activity wallet = open("myWallet");
        View root = wallet.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("2张"));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("￥12.50"));
        assertTrue(shown, shown.contains("30.00个"));
        assertTrue(shown, shown.contains("￥500.00"));
        assertTrue(shown, shown.contains("2张"));
        assertTrue(shown, shown.contains("新人五元券"));
        assertTrue(shown, !shown.contains("过期五元券"));
    }

    @Test
    public void coinsOpenFromTheWalletWithTheirRecords() throws Exception {
        Activity wallet = open("myWallet");
        View root = wallet.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("30.00个"));
        pressableWithText(root, "牙币").performClick();
        Intent started = shadowOf(wallet).getNextStartedActivity();
        assertEquals(HkrCoinActivity.class.getName(), started.getComponent().getClassName());
        Activity coins = start(started);
        View coinRoot = coins.getWindow().getDecorView();
        waitFor(() -> texts(coinRoot).toString().contains("注册赠送"));
        String shown = texts(coinRoot).toString();
        assertTrue(shown, shown.contains("30"));
        assertTrue(shown, shown.contains("牙币商城"));
        assertTrue(shown, shown.contains("租车奖励"));
        assertTrue(shown, shown.contains("+20"));

        // 牙币商城 opens the mall screen on the page the coin link names; the backend serves it.
        pressableWithText(coinRoot, "牙币商城").performClick();
        Activity mall = start(shadowOf(coins).getNextStartedActivity());
        assertEquals(MallActivity.class, mall.getClass());
        waitFor(() -> mall.findViewById(R.id.webview) != null && ((IProgressWebView) mall.findViewById(R.id.webview)).getUrl() != null);
        IProgressWebView page = mall.findViewById(R.id.webview);
        assertEquals(System.getProperty("hkr.api.base_url") + "mall", page.getUrl());
        String html = new java.util.Scanner(new java.net.URL(page.getUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("五元租车券 50牙币"));
    }

    /** The coupon keys stand only in the screens' @Route annotations; the router finds them there. */
    @Test
    public void couponKeysOpenTheirScreens() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("couponCenter").go(host);
        assertEquals(CouponCenterActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Router.build("couponSelect").go(host);
        assertEquals(CouponSelectActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Router.build("noSuchCouponKey").go(host);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
