// Invite friends and share: the invite screen (the left menu's 邀请好友, the seed's member logged in
// from the menu) shows the member's share code from the backend, its rule, and opens the share sheet for it, from where the
// share page (its picture served by the backend) goes to WeChat and is counted; sharing a trip's red
// packet to WeChat, which is not installed here, is not sent and the code's own message shows.
package com.rental.popularize;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.pay.activity.PaySuccessActivity;
import com.rental.pay.type.PayWayType;
import com.rental.popularize.activity.BottomPopupWindow;
import com.rental.popularize.activity.P2pShareActivity;
import com.rental.popularize.data.ShareConvertData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class InviteAndShareTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static String toastText() {
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView()).toString();
    }

    private static int shareCounts() {
        synchronized (Backend.class) {
            return Backend.state().has("shareCounts") ? Backend.state().getAsJsonArray("shareCounts").size() : 0;
        }
    }

    @Test
    public void inviteScreenShowsTheMembersShareCodeAndSharingItToWeChatIsCounted() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        MainScreens.openFromTheMenu(main, "邀请好友");
        P2pShareActivity page = testsupport.Screens.opened(main, P2pShareActivity.class);
        TextView code = page.findViewById(R.id.tv_p2p_code);
        waitFor(() -> code.getText().length() > 0);

        assertEquals("HK000001", code.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.rl_p2p_no_result).getVisibility());
        pressableWithText(page.getWindow().getDecorView(), "活动规则").performClick();
        waitFor(() -> testsupport.Screens.shownDialog(page) != null);
        View rule = testsupport.Screens.shownDialog(page).getWindow().getDecorView();
        assertTrue(texts(rule).toString(), texts(rule).toString().contains("好友通过您的邀请码注册并完成首单"));
        pressableWithText(rule, "确认").performClick();

        pressableWithText(page.getWindow().getDecorView(), "邀请好友").performClick();
        Intent sheet = shadowOf(page).getNextStartedActivity();
        assertEquals(BottomPopupWindow.class.getName(), sheet.getComponent().getClassName());
        assertEquals("HK000001", sheet.getStringExtra("P2PCode"));
        // 朋友圈: the share page's picture is fetched from the backend and the share goes to the
        // WeChat SDK (WeChat isn't installed here); the code counts the share all the same.
        BottomPopupWindow share = Robolectric.buildActivity(BottomPopupWindow.class, sheet).setup().get();
        pressableWithText(share.getWindow().getDecorView(), "朋友圈").performClick();
        waitFor(() -> shareCounts() == 1);
        synchronized (Backend.class) {
            JsonObject counted = Backend.state().getAsJsonArray("shareCounts").get(0).getAsJsonObject();
            assertEquals("/hkr-co/api/v1/promotionMerchant/1/add_count", counted.get("path").getAsString());
            assertEquals("7", counted.getAsJsonObject("query").get("sys").getAsString());
        }

        pressableWithText(page.getWindow().getDecorView(), "我的二维码").performClick();
        waitFor(() -> page.findViewById(R.id.iv_qr_code) != null);
        assertNotNull("the QR picture of the code did not show", page.findViewById(R.id.iv_qr_code));
    }

    @Test
    public void sharingATripRedPacketWithoutWeChatIsNotSentAndSaysSo() throws Exception {
        // The pay-success page opens the share sheet for the trip's red packet and listens to it.
        Intent payIntent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class);
        payIntent.putExtra("order_id", "R1");
        payIntent.putExtra("price", "12.00");
        payIntent.putExtra("pay_type", String.valueOf(PayWayType.BALANCE.getCode()));
        PaySuccessActivity paid = Robolectric.buildActivity(PaySuccessActivity.class, payIntent).setup().get();
        File picture = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ShareConvertData content = new ShareConvertData();
        content.setId("rule-1");
        content.setShareTitle("红包");
        content.setShareUrl("https://share.rental-app.example/red");
        content.setShareImage(picture.toURI().toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BottomPopupWindow.class);
        intent.putExtra("share_red_packet", true);
        intent.putExtra("order_id", "R1");
        intent.putExtra("order_share_rule_id", "rule-1");
        intent.putExtra("order_share_content", content);
        BottomPopupWindow sheet = Robolectric.buildActivity(BottomPopupWindow.class, intent).setup().get();
        BottomPopupWindow.shareRedPacketView = paid;

        View moments = pressableWithText(sheet.getWindow().getDecorView(), "朋友圈");
        assertNotNull(texts(sheet.getWindow().getDecorView()).toString(), moments);
        moments.performClick();
        waitFor(() -> toastText().contains("分享规则数据获取失败！"));

        assertTrue(toastText(), toastText().contains("分享规则数据获取失败！"));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void sharingAnAdThatCameWithoutShareContentSaysSoInsteadOfSharing() throws Exception {
        // The ad page hands on the ad's id and its share content, which this ad lacks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BottomPopupWindow.class);
        intent.putExtra("AD_SHARE_ID", "ad-7");
        BottomPopupWindow sheet = Robolectric.buildActivity(BottomPopupWindow.class, intent).setup().get();

        pressableWithText(sheet.getWindow().getDecorView(), "微信好友").performClick();
        waitFor(() -> toastText().contains("分享规则数据获取失败！"));

        assertTrue(toastText(), toastText().contains("分享规则数据获取失败！"));
        assertTrue("the sheet stays for another try", !sheet.isFinishing());
    }

    @Test
    public void thePhotoChooserPicksFromTheAlbumAndHandsThePictureBack() throws Exception {
        // Nothing in the program opens this chooser (only the manifest names it), so it is built here.
        com.rental.popularize.activity.SelectPicPopupWindow chooser =
                Robolectric.buildActivity(com.rental.popularize.activity.SelectPicPopupWindow.class).setup().get();
        pressableWithText(chooser.getWindow().getDecorView(), "从相册选择").performClick();
        Intent album = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        assertEquals("image/*", album.getType());

        android.net.Uri picture = android.net.Uri.parse("content://media/external/images/media/5");
        shadowOf(chooser).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(chooser.isFinishing());
        assertEquals(1, shadowOf(chooser).getResultCode());
        assertEquals(picture, shadowOf(chooser).getResultIntent().getData());
    }
}
