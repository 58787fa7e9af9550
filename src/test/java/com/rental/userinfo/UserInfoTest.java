// The member's own pages, opened as the left menu and the personal center open them: the personal
// center, editing the profile, the wallet with its coins.
// The seed's member logs in from the menu; its coins and their records are the seed's.
package com.rental.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brarolix.userinfo.R;
import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.currentorder.RentalOrders;
import com.rental.popularize.activity.MallActivity;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.userinfo.activity.EditUserInfoActivity;
import com.rental.userinfo.activity.HkrCoinActivity;
import com.rental.userinfo.activity.MyWalletActivity;
import com.rental.userinfo.activity.UserInfoActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Every case acts as the member PHONE on a backend server started once for the class. Each read of
 * the shared Backend.state() is taken under a lock on Backend.class.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    /**
     * This is the seed's member; the pages show the number masked as 138****0000.
     */
    private static final String PHONE = "13800000000";

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Runs before every case, after the class-level start. The empty nickName check and the single
     * upload count both depend on starting from the seed alone.
     */
    @Before
    public void freshBackend() {
        Backend.start(); // fresh backend state for each case
    }

    /** The member as the backend holds it. */
    private static JsonObject user() {
        synchronized (Backend.class) {
            // Users are keyed by phone number, so Gson returns null here when the seed holds no
            // such member.
            return Backend.state().getAsJsonObject("users").getAsJsonObject(PHONE);
        }
    }

    /** Booted, located and logged in from the menu as the seed's member. */
    private static MapWindowActivity member() throws Exception {
        // Each call boots a fresh main screen and keeps the order locate, then log in, used by the
        // other tests.
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, PHONE);
        return main;
    }

    /** The menu's head picture opens the personal center. */
    private static Activity personalCenter(MapWindowActivity main) throws Exception {
        // The slide menu is opened first so its head picture can be pressed.
        main.findViewById(com.brarolix.hkr.R.id.slide_button).performClick();
        main.findViewById(com.brarolix.hkr.R.id.imageView1).performClick();
        return opened(main, UserInfoActivity.class);
    }

    /** The personal center's head picture opens the profile editor. */
    private static Activity editor(Activity info) throws Exception {
        // Waits for the masked phone, a sign the profile has loaded, before pressing the head
        // picture. The second editor opened from the same page relies on this as well.
        waitFor(() -> texts(info.getWindow().getDecorView()).toString().contains("138****0000"));
        info.findViewById(R.id.ivHeadIcon).performClick();
        return opened(info, EditUserInfoActivity.class);
    }

    /**
     * Builds any activity an intent names by its class name. This serves the starts the test must
     * run itself, such as the photo picker.
     */
    private static Activity start(Intent started) throws Exception {
        // asSubclass throws ClassCastException when the named class is not an Activity, so a wrong
        // start fails loudly.
        return Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    @Test
    public void personalCenterShowsTheMemberAndLogOffAsksThenSignsOut() throws Exception {
        Activity page = personalCenter(member());
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("138****0000"));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("138****0000"));
        assertTrue(shown, shown.contains("信用分"));
        assertTrue(shown, shown.contains("违章记录"));

        pressableWithText(root, "退出登录").performClick();
        waitFor(() -> shownDialog(page) != null);
        View dialog = shownDialog(page).getWindow().getDecorView();
        pressableWithText(dialog, "退出").performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        // The islogin preference is read with a default of 1, so a missing key also fails the
        // check; only a stored 0 passes.
        assertEquals(0, (int) SharePreferencesUtil.get(page.getApplicationContext(), "islogin", 1));
    }

    /**
     * The own picture's "+" offers the camera or the album; both open the photo picker, whose
     * camera cell is the device's camera. The photo taken is picked, cropped on the crop screen,
     * uploaded and kept.
     */
    @Test
    public void aPictureFromTheCameraBecomesTheHeadIcon() throws Exception {
        Activity info = personalCenter(member());
        Activity edit = editor(info);
        EditText name = edit.findViewById(R.id.edName);
        // Waits until the nickname field is filled before acting on the editor.
        waitFor(() -> name.getText().length() > 0);
        edit.findViewById(R.id.ivAddIcon).performClick();
        // The + opens a sheet, and the latest shown dialog is taken as that sheet.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        sheet.findViewById(R.id.tvCamera).performClick();
        // The camera choice starts the picker for a result. Its intent is kept so the picker's
        // result can be handed back to the editor later.
        org.robolectric.shadows.ShadowActivity.IntentForResult picking = shadowOf(edit).getNextStartedActivityForResult();
        Activity picker = start(picking.intent);
        assertEquals(com.example.picture.PhotoPickerActivity.class, picker.getClass());

        // The device's camera app takes the photo; it joins the grid first, where it is ticked and chosen.
        android.content.ComponentName camera = new android.content.ComponentName("com.android.camera", "com.android.camera.Camera");
        // Registers a camera activity with an ACTION_IMAGE_CAPTURE filter so an image-capture
        // intent can resolve under Robolectric.
        shadowOf(edit.getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter capture = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(edit.getPackageManager()).addIntentFilterForActivity(camera, capture);
        android.support.v7.widget.RecyclerView grid = picker.findViewById(com.example.picture.R.id.rv_photos);
        // Adapter position 0 is the camera cell, so clicking it asks for a capture.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult shooting = shadowOf(picker).getNextStartedActivityForResult();
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        // A 64x48 bitmap is returned under the "data" extra, the form a capture result takes when
        // it carries a thumbnail.
        shadowOf(picker).receiveResult(shooting.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The new photo lands at position 1, right after the camera cell, so the test waits for
        // that holder.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(com.example.picture.R.id.v_selected).performClick();
        assertTrue(shadowOf(picker).clickMenuItem(com.example.picture.R.id.done));
        // Robolectric does not deliver results between activities, so the picker's result code and
        // intent are passed to the editor by hand.
        shadowOf(edit).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The crop screen shows the photo and saves the cut it shows.
        org.robolectric.shadows.ShadowActivity.IntentForResult cropping = shadowOf(edit).getNextStartedActivityForResult();
        org.robolectric.android.controller.ActivityController<com.yalantis.ucrop.UCropActivity> crop =
                Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, cropping.intent).setup();
        android.view.Menu bar = ((android.support.v7.widget.Toolbar) crop.get().findViewById(com.yalantis.ucrop.R.id.toolbar)).getMenu();
        // Pressing the crop item is only attempted once it is visible.
        waitFor(() -> bar.findItem(com.yalantis.ucrop.R.id.menu_crop).isVisible());
        shadowOf(crop.get()).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(crop.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());
        // The crop screen is destroyed before its result is forwarded; the result intent remains
        // readable from the shadow.
        crop.pause().stop().destroy();
        shadowOf(edit).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(crop.get()).getResultIntent());

        // The cropped picture shows in the own picture's place and is chosen there.
        waitFor(() -> edit.findViewById(R.id.ivCustomerAvatar).getVisibility() == View.VISIBLE);
        // 小红 is made only of Chinese characters, so it meets the nickname rule checked in the
        // empty-nickname case.
        name.setText("小红");
        pressableWithText(edit.getWindow().getDecorView(), "完成").performClick();
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        synchronized (Backend.class) {
            assertEquals("小红", user().get("nickName").getAsString());
            String url = user().get("avatarUrl").getAsString();
            assertTrue(url, url.contains("/user/"));
            // Takes the part from "user/" on as the upload key. For example, an address ending in
            // /files/user/a.jpg gives the key user/a.jpg, which must appear in memberUploads.
            String key = url.substring(url.indexOf("user/"));
            assertTrue(Backend.state().get("memberUploads").toString(), Backend.state().get("memberUploads").toString().contains(key));
        }

        // Saving again keeps the uploaded picture (a remote address now) and takes the new nickname.
        String uploaded = user().get("avatarUrl").getAsString();
        Activity again = editor(info);
        EditText nameAgain = again.findViewById(R.id.edName);
        waitFor(() -> nameAgain.getText().toString().equals("小红"));
        nameAgain.setText("小红2");
        pressableWithText(again.getWindow().getDecorView(), "完成").performClick();
        waitFor(again::isFinishing);
        assertTrue(again.isFinishing());
        synchronized (Backend.class) {
            assertEquals("小红2", user().get("nickName").getAsString());
            // Saving again must keep the same avatar address and must not upload again, which is
            // why exactly one upload is expected.
            assertEquals(uploaded, user().get("avatarUrl").getAsString());
            assertEquals(1, Backend.state().getAsJsonArray("memberUploads").size());
        }
    }

    /** A nickname left empty is the code's own check: it says so and nothing is sent. */
    @Test
    public void anEmptyNicknameIsRefusedWithTheCodesMessage() throws Exception {
        Activity edit = editor(personalCenter(member()));
        EditText name = edit.findViewById(R.id.edName);
        waitFor(() -> name.getText().length() > 0);
        // The empty name is tried first, then a name with a space. Each press must be refused with
        // its own toast.
        name.setText("");
        pressableWithText(edit.getWindow().getDecorView(), "完成").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("请输入昵称"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请输入昵称"));
        // "a b" breaks only the character rule, through the space, so the second toast must be
        // that rule's message.
        name.setText("a b");
        pressableWithText(edit.getWindow().getDecorView(), "完成").performClick();
        waitFor(() -> texts(ShadowToast.getLatestToast().getView()).contains("昵称只能由中文、英文字母、数字、下划线组成"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("昵称只能由中文、英文字母、数字、下划线组成"));
        assertTrue(!edit.isFinishing());
        synchronized (Backend.class) {
            // The seed's member has no nickName key, so its continued absence shows that neither
            // refused press reached the backend.
            assertTrue(!user().has("nickName"));
        }
    }

    /** The menu's 我的钱包, after a card recharged the balance: balance, coins, deposit, coupons; 牙币 opens the coins with their records. */
    @Test
    public void walletShowsBalanceCoinsDepositAndCouponsAndTheCoinsOpenWithTheirRecords() throws Exception {
        MapWindowActivity main = member();
        // The card recharge happens before the wallet is opened so the balance reads ￥50.00.
        RentalOrders.rechargeWithCard(main, "HKR50CARD1");
        MainScreens.openFromTheMenu(main, "我的钱包");
        Activity wallet = opened(main, MyWalletActivity.class);
        View root = wallet.getWindow().getDecorView();
        // Waits for both the coupon count and the coin amount, since either may still be loading
        // when the other appears.
        waitFor(() -> texts(root).toString().contains("张") && texts(root).toString().contains("30.00个"));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("￥50.00"));
        assertTrue(shown, shown.contains("30.00个"));
        assertTrue(shown, shown.contains("￥500.00"));
        assertTrue(shown, shown.contains("3张"));
        assertTrue(shown, shown.contains("租车立减10元"));
        // Expired coupons must not be listed in the wallet.
        assertTrue(shown, !shown.contains("已过期券"));

        pressableWithText(root, "牙币").performClick();
        Activity coins = opened(wallet, HkrCoinActivity.class);
        View coinRoot = coins.getWindow().getDecorView();
        waitFor(() -> texts(coinRoot).toString().contains("注册赠送"));
        shown = texts(coinRoot).toString();
        assertTrue(shown, shown.contains("30"));
        assertTrue(shown, shown.contains("牙币商城"));
        assertTrue(shown, shown.contains("租车奖励"));
        assertTrue(shown, shown.contains("+20"));

        // 牙币商城 opens the mall screen on the page the coin link names; the backend serves it.
        pressableWithText(coinRoot, "牙币商城").performClick();
        Activity mall = opened(coins, MallActivity.class);
        // Waits for both the web view and its first address before checking which page it opened.
        waitFor(() -> mall.findViewById(R.id.webview) != null && ((IProgressWebView) mall.findViewById(R.id.webview)).getUrl() != null);
        IProgressWebView page = mall.findViewById(R.id.webview);
        // The mall address must be the backend's base address followed by "mall".
        assertEquals(System.getProperty("hkr.api.base_url") + "mall", page.getUrl());
        // The \A delimiter makes next() return the whole stream at once, so the assertion sees the
        // complete page the backend serves.
        String html = new java.util.Scanner(new java.net.URL(page.getUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("五元租车券 50牙币"));
    }
}
