// Certification with pictures taken through the camera screens: the photo sheet's 拍照 opens the
// certificate or selfie camera (android.hardware.Camera under Robolectric, shown one frame), the
// picture goes up to the upload host and the backend reads the card as the person it holds for
// the member, or can't read it. In 上海, the city whose certification is automatic, a new user's
// login opens the automatic identity check.
package com.rental.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.chenenyu.router.Router;
import com.google.gson.JsonObject;
import com.rental.commonlib.camera.core.CameraPreview;
import com.rental.commonlib.camera.core.CameraUtils;
import com.rental.personal.activity.IdentifyResultActivity;
import com.rental.personal.activity.StandardAutoAuthenticationActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class CertificationThroughCameraTest {
    private static final String PHONE = "13800008888";

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void allowTheCamera() {
        Backend.start(); // fresh backend state for each case
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    private static Activity open(Activity from, String key, Bundle extras) throws Exception {
        if (key != null) Router.build(key).with(extras).go(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from, started);
        return Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    /** The photo sheet's 拍照, then the camera screen it opens: its preview shows a frame, 拍照, 确定; the picture goes back to the screen. */
    private static void takePicture(Activity screen) throws Exception {
        Activity sheet = open(screen, null, null);
        sheet.findViewById(R.id.bt_take_photo).performClick();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertNotNull("no camera opened", asked[0]);
        Activity camera = Robolectric.buildActivity(Class.forName(asked[0].intent.getComponent().getClassName())
                .asSubclass(Activity.class), asked[0].intent).setup().get();
        CameraPreview preview = camera.findViewById(R.id.camera_preview);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(preview.getHolder());
        Thread.sleep(1100); // the user aims the camera (the screen ignores a second press within a second)
        camera.findViewById(R.id.iv_camera_take).performClick();
        Camera.Size size = CameraUtils.getCamera().getParameters().getPreviewSize();
        shadowOf(CameraUtils.getCamera()).invokePreviewCallback(frame(size.width, size.height));
        waitFor(() -> camera.findViewById(R.id.iv_camera_result_ok).isShown());
        camera.findViewById(R.id.iv_camera_result_ok).performClick();
        waitFor(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(screen).receiveResult(asked[0].intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** What the camera sees: a card-like light rectangle on a dark ground (NV21). */
    private static byte[] frame(int width, int height) {
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean card = x > width / 8 && x < width * 7 / 8 && y > height / 6 && y < height * 5 / 6;
                nv21[y * width + x] = (byte) (card ? 220 : 30);
            }
        }
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return nv21;
    }

    /** The menu of a signed-out user opens the login screen; a new user logs in with the code sent to the phone. */
    static void logInAsNewUser(Activity main, String phone) throws Exception {
        main.findViewById(com.brarolix.hkr.R.id.slide_button).performClick();
        Activity login = started(com.rental.login.activity.LoginActivity.class);
        ((EditText) login.findViewById(R.id.phoneNum)).setText(phone);
        login.findViewById(R.id.next).performClick();
        waitFor(() -> login.findViewById(R.id.input_code) != null);
        synchronized (Backend.class) {
            ((EditText) login.findViewById(R.id.input_code)).setText(Backend.state().getAsJsonObject("verifyCodes").get(phone).getAsString());
        }
        ((CheckBox) login.findViewById(R.id.ckb_agreement)).setChecked(true);
        login.findViewById(R.id.login).performClick();
    }

    /** The next screen of the given class the app starts (others started meanwhile passed over), built and shown. */
    static <T extends Activity> T started(Class<T> screen) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull("no " + screen.getSimpleName() + " opened", found[0]);
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView()).toString();
    }

    /**
     * A new user in 上海 logs in and gets the automatic check; the identity can't be read from the
     * photo; the manual check takes three pictures and is held under review.
     */
    @Test
    public void aNewUsersUnreadableCardTurnsToTheManualCheck() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        logInAsNewUser(main, PHONE);
        Activity auto = started(StandardAutoAuthenticationActivity.class);
        waitFor(() -> auto.findViewById(R.id.id_card_front) != null);
        assertFalse("下一步 can be pressed before any picture", auto.findViewById(R.id.btn_next).isEnabled());
        auto.findViewById(R.id.id_card_front).performClick();
        takePicture(auto);
        waitFor(() -> toast().contains("证件信息识别失败，请重新拍摄"));
        assertTrue(toast(), toast().contains("证件信息识别失败，请重新拍摄"));

        pressableWithText(auto.getWindow().getDecorView(), "转人工审核").performClick();
        Activity manual = open(auto, null, null);
        TextView kind = manual.findViewById(R.id.tvSelectionName);
        waitFor(() -> kind.getText().length() > 0);
        manual.findViewById(R.id.id_card_front_auto_upload_image).performClick();
        takePicture(manual);
        manual.findViewById(R.id.id_card_back_auto_upload_image).performClick();
        takePicture(manual);
        manual.findViewById(R.id.imgSelf).performClick();
        waitFor(() -> shownDialog(manual) != null);
        pressableWithText(shownDialog(manual).getWindow().getDecorView(), "知道了").performClick();
        takePicture(manual);
        waitFor(() -> manual.findViewById(R.id.btSubmit).isEnabled());
        manual.findViewById(R.id.btSubmit).performClick();
        waitFor(manual::isFinishing);
        assertTrue(manual.isFinishing());
        assertTrue(toast(), toast().contains("身份认证信息提交成功"));
        synchronized (Backend.class) {
            JsonObject held = Backend.state().getAsJsonObject("certification").getAsJsonObject(PHONE);
            JsonObject identity = held.getAsJsonObject("identity");
            assertEquals("审核中", identity.get("statusDesc").getAsString());
            String uploads = held.get("uploads").toString();
            for (String photo : new String[]{"frontPhotoUrl", "backPhotoUrl", "selfiePhotoUrl"}) {
                String url = identity.get(photo).getAsString();
                assertTrue(url, url.startsWith("https://") && uploads.contains(url.substring(url.lastIndexOf('/') + 1)));
            }
        }
    }

    /**
     * A new user in 上海 gets the automatic check and opens the certificate camera, but the camera
     * does not open (its preview never comes up): 拍照 leaves the camera screen up, ready for another try.
     */
    @Test
    public void theShutterOfACameraThatDidNotOpenLeavesTheScreenUp() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        logInAsNewUser(main, PHONE);
        Activity auto = started(StandardAutoAuthenticationActivity.class);
        waitFor(() -> auto.findViewById(R.id.id_card_front) != null);
        auto.findViewById(R.id.id_card_front).performClick();
        Activity sheet = open(auto, null, null);
        sheet.findViewById(R.id.bt_take_photo).performClick();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (asked[0] = shadowOf(auto).getNextStartedActivityForResult()) != null);
        Activity camera = Robolectric.buildActivity(Class.forName(asked[0].intent.getComponent().getClassName())
                .asSubclass(Activity.class), asked[0].intent).setup().get();
        Thread.sleep(1100); // the screen ignores a second press within a second
        camera.findViewById(R.id.iv_camera_take).performClick();
        assertFalse(camera.isFinishing());
        assertTrue(camera.findViewById(R.id.iv_camera_take).isShown());
    }

    /**
     * The seed's member's cards are read as the member (its name and ID number held): the identity
     * is submitted and the face check runs into the face stand-in's failure; the licence is
     * submitted and its result shows.
     */
    @Test
    public void readCardsAreSubmittedTheFaceCheckFailsAndTheLicenceShowsItsResult() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        // No screen sends a certified member to the automatic identity check (only an uncertified one): opened by its key.
        Activity auto = open(main, "autoUserIdentifyAction", new Bundle());
        waitFor(() -> auto.findViewById(R.id.id_card_front) != null);
        auto.findViewById(R.id.id_card_front).performClick();
        takePicture(auto);
        waitFor(() -> texts(auto.getWindow().getDecorView()).contains("11010519491231002X"));
        auto.findViewById(R.id.id_card_back).performClick();
        takePicture(auto);
        waitFor(() -> auto.findViewById(R.id.btn_next).isEnabled());
        auto.findViewById(R.id.btn_next).performClick();
        waitFor(() -> pressableWithText(auto.getWindow().getDecorView(), "开始人脸识别").isShown());
        pressableWithText(auto.getWindow().getDecorView(), "开始人脸识别").performClick();
        waitFor(() -> texts(auto.getWindow().getDecorView()).contains("活体检测启动失败"));
        assertTrue(texts(auto.getWindow().getDecorView()).contains("活体检测启动失败"));
        synchronized (Backend.class) {
            JsonObject identity = Backend.state().getAsJsonObject("certification").getAsJsonObject("13800000000").getAsJsonObject("identity");
            assertEquals("张三", identity.get("name").getAsString());
            assertEquals("11010519491231002X", identity.get("number").getAsString());
        }

        // Nor to the automatic licence check (only a missing or expired licence, or a passed face check): opened by its key.
        Activity licence = open(main, "autoDriverLicenseAction", new Bundle());
        waitFor(() -> licence.findViewById(R.id.id_card_front) != null);
        licence.findViewById(R.id.id_card_front).performClick();
        takePicture(licence);
        waitFor(() -> texts(licence.getWindow().getDecorView()).contains("张三"));
        licence.findViewById(R.id.id_card_back).performClick();
        takePicture(licence);
        waitFor(() -> licence.findViewById(R.id.btn_next).isEnabled());
        licence.findViewById(R.id.btn_next).performClick();
        Intent[] shown = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(licence).getNextStartedActivity()) != null; ) {
                if (IdentifyResultActivity.class.getName().equals(next.getComponent().getClassName())) shown[0] = next;
            }
            return shown[0] != null;
        });
        assertNotNull("no result screen", shown[0]);
        Activity result = Robolectric.buildActivity(IdentifyResultActivity.class, shown[0]).setup().get();
        waitFor(() -> texts(result.getWindow().getDecorView()).contains("审核中"));
        assertTrue(texts(result.getWindow().getDecorView()).toString(),
                texts(result.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("认证信息已提交", "审核中")));
        synchronized (Backend.class) {
            JsonObject held = Backend.state().getAsJsonObject("certification").getAsJsonObject("13800000000").getAsJsonObject("driverLicense");
            assertEquals("11010519491231002X", held.get("number").getAsString());
            assertEquals(2, held.get("status").getAsInt());
        }
    }
}
