// The member's records, opened from the personal center's entries: notes with their month pages,
// credit with history, privileges and the ways to raise it, violations and a violation's detail,
// payment records and the member's car. The seed's member logs in from the menu; its records are the seed's.
package com.rental.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brarolix.userinfo.R;
import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.userinfo.activity.PeccancyDetailActivity;
import com.rental.userinfo.activity.UserInfoActivity;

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
 * Each case logs the member in, opens one entry of the personal center and checks what it shows.
 * Where an entry changes something, the member as the backend keeps it is read back under the
 * backend's lock.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRecordsTest {
    private static final String PHONE = "13800000000";

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void freshBackend() {
        Backend.start(); // fresh backend state for each case
    }

    /** The member as the backend holds it. */
    private static JsonObject user() {
        synchronized (Backend.class) {
            // Gson hands back the member object held in the state itself, so callers read it while
            // still holding the lock, as the cases do.
            return Backend.state().getAsJsonObject("users").getAsJsonObject(PHONE);
        }
    }

    /** Booted, located, logged in from the menu as the seed's member, and the menu's head picture pressed: the personal center with its entries. */
    private static Activity personalCenter() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, PHONE);
        // The menu is opened first so that its head picture can be pressed.
        main.findViewById(com.brarolix.hkr.R.id.slide_button).performClick();
        main.findViewById(com.brarolix.hkr.R.id.imageView1).performClick();
        Activity info = opened(main, UserInfoActivity.class);
        // 我的车辆 is waited for as the sign that the entries are laid out. entry then presses the
        // other entries without waiting.
        waitFor(() -> pressableWithText(info.getWindow().getDecorView(), "我的车辆") != null);
        return info;
    }

    /** The personal center's entry of the title, pressed; the screen it opens. */
    private static Activity entry(Activity info, String title) throws Exception {
        pressableWithText(info.getWindow().getDecorView(), title).performClick();
        // Robolectric records a started activity instead of running it, so the intent is taken
        // from the shadow and built here.
        Intent started = shadowOf(info).getNextStartedActivity();
        assertNotNull("no screen for " + title, started);
        return start(started);
    }

    private static Activity start(Intent started) throws Exception {
        // The class is read from the intent's component and built with that same intent, so its
        // extras reach the screen. setup takes it through create, start and resume.
        return Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView()).toString();
    }

    @Test
    public void notesShowTheLastMonthThenTheCharging() throws Exception {
        Activity notes = entry(personalCenter(), "出行笔记");
        // 40km marks the month's rental figures as loaded.
        waitFor(() -> shown(notes).contains("40km"));
        String shown = shown(notes);
        assertTrue(shown, shown.contains("12月"));
        assertTrue(shown, shown.contains("4次"));
        assertTrue(shown, shown.contains("租车次数"));
        // The 充电 tab swaps in that month's charging figures on the same screen.
        pressableWithText(notes.getWindow().getDecorView(), "充电").performClick();
        waitFor(() -> shown(notes).contains("15.00"));
        assertTrue(shown(notes), shown(notes).contains("充电度数"));
        // The month before: its own rentals and charging.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        notes.findViewById(R.id.previous).performClick();
        waitFor(() -> shown(notes).contains("10.00"));
        assertTrue(shown(notes), shown(notes).contains("10.00"));
    }

    @Test
    public void creditShowsScorePrivilegesHistoryAndHowToRaiseIt() throws Exception {
        Activity info = personalCenter();
        Activity credit;
        // The page asks before its tabs are laid out; the answer is held back (the backend's state
        // is locked) until they are, as a network answer takes that long on a device.
        synchronized (Backend.class) {
            credit = entry(info, "信用分");
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The lock is free again here, so the held answer arrives. The wait needs both the score
        // and the privileges to show.
        waitFor(() -> shown(credit).contains("130") && shown(credit).contains("免押金租车"));
        String shown = shown(credit);
        assertTrue(shown, shown.contains("免押金租车"));
        assertTrue(shown, shown.contains("按时还车"));
        // 提升信用分 opens a dialog on the same screen, not a new screen.
        pressableWithText(credit.getWindow().getDecorView(), "提升信用分").performClick();
        waitFor(() -> shownDialog(credit) != null);
        String dialog = texts(shownDialog(credit).getWindow().getDecorView()).toString();
        assertTrue(dialog, dialog.contains("完成身份与驾照认证加10分"));
    }

    @Test
    public void violationsListAndDetailRefuseASubmitWithoutProofs() throws Exception {
        Activity list = entry(personalCenter(), "违章记录");
        // The plate marks the list as loaded.
        waitFor(() -> shown(list).contains("粤B12345"));
        assertTrue(shown(list), shown(list).contains("200元"));
        pressableWithText(list.getWindow().getDecorView(), "去处理").performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        // The started screen's class is checked before the screen is built.
        assertEquals(PeccancyDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity detail = start(started);
        waitFor(() -> shown(detail).contains("深南大道"));
        assertTrue(shown(detail), shown(detail).contains("闯红灯"));
        // With no proof chosen, submit gives only the toast, and the violation stays at
        // handleStatus 0.
        detail.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("处理凭证未上传，请上传后再次提交"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("处理凭证未上传，请上传后再次提交"));
        synchronized (Backend.class) {
            assertEquals(0, user().getAsJsonArray("violations").get(0).getAsJsonObject().get("handleStatus").getAsInt());
        }

        // A proof chosen in the photo picker is uploaded, shown, and then submitted for checking.
        java.io.File proof = new java.io.File(detail.getCacheDir(), "proof.jpg");
        java.nio.file.Files.write(proof.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        Intent picked = new Intent();
        // The result is shaped as the photo picker returns it, with the chosen paths under
        // SELECTED_PHOTOS.
        picked.putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.Collections.singletonList(proof.getPath())));
        // The add button may appear only after the detail loads, so it is waited for.
        waitFor(() -> detail.findViewById(R.id.add_pic) != null);
        detail.findViewById(R.id.add_pic).performClick();
        // The picker isn't run. Its request is taken from the shadow, checked, and answered with
        // the prepared result as if a photo had been chosen.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(com.example.picture.PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        // A "memberUploads" key in the state shows that the proof reached the backend.
        waitFor(() -> Backend.state().has("memberUploads"));
        // This puts 600 ms between the earlier submit press and the next one, so the second isn't
        // taken as the same tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        detail.findViewById(R.id.submit).performClick();
        // A submit with a proof finishes the screen, and only then is the stored violation read.
        waitFor(detail::isFinishing);
        assertTrue(detail.isFinishing());
        synchronized (Backend.class) {
            JsonObject v = user().getAsJsonArray("violations").get(0).getAsJsonObject();
            // The status goes from 0 to 2, and the certificate holds a path under violation/.
            assertEquals(2, v.get("handleStatus").getAsInt());
            assertTrue(v.toString(), v.get("handleCertificate").toString().contains("violation/"));
        }
    }

    @Test
    public void paymentRecordsListWhatWasPaidAndRefunded() throws Exception {
        Activity page = entry(personalCenter(), "交易记录");
        // The paid line marks the records as loaded. The refund and the 违章代缴 entry are then
        // checked in the same text.
        waitFor(() -> shown(page).contains("您已支付25.00元"));
        String shown = shown(page);
        assertTrue(shown, shown.contains("已退款5.00元"));
        assertTrue(shown, shown.contains("违章代缴"));
    }

    @Test
    public void personalCarBindsTheDeviceTypedAndRefusesAnEmptyOne() throws Exception {
        Activity car = entry(personalCenter(), "我的车辆");
        EditText device = car.findViewById(R.id.deviceIdUnBind);
        // The device field is waited for until it is visible, before 保存 is pressed.
        waitFor(() -> device.getVisibility() == View.VISIBLE);
        // Pressing 保存 with the field empty only gives the toast.
        pressableWithText(car.getWindow().getDecorView(), "保存").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("请输入设备号"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请输入设备号"));
        device.setText("DEV-0042");
        // A second press within half a second of the first is taken as the same tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        pressableWithText(car.getWindow().getDecorView(), "保存").performClick();
        // The screen finishing marks the save as done. The member's garage then holds the typed
        // device.
        waitFor(car::isFinishing);
        synchronized (Backend.class) {
            assertEquals("DEV-0042", user().getAsJsonObject("garage").get("deviceId").getAsString());
        }
    }
}
