// The member's records, opened from the personal center's entries (router keys) or, where no
// screen of the program opens them, with the extras their code reads: notes with their month
// pages, credit with history, privileges and the ways to raise it, violations and a violation's
// detail, payment records, the member's car, and returning the deposit.
package com.rental.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brarolix.userinfo.R;
import com.chenenyu.router.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.userinfo.activity.PeccancyDetailActivity;
import com.rental.userinfo.activity.ReturnDepositActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
public class UserRecordsTest {
    private static final String PHONE = "13800004444";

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
        user = Members.signedIn("11", PHONE);
    }

    private static JsonObject row(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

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

    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView()).toString();
    }

    @Test
    public void notesShowTheLastMonthThenTheCharging() throws Exception {
        synchronized (Backend.class) {
            JsonArray rental = new JsonArray();
            JsonArray recharge = new JsonArray();
            String[] months = {"9", "10", "11", "12"};
            for (int i = 0; i < months.length; i++) {
                rental.add(row("month", months[i], "time", String.valueOf(i + 1), "mileage", String.valueOf(10 * (i + 1))));
                recharge.add(row("month", months[i], "time", String.valueOf(i), "count", String.valueOf(5 * i)));
            }
            user.add("rentalNotes", rental);
            user.add("rechargeNotes", recharge);
        }
        Activity notes = open("hkrNotesAction");
        waitFor(() -> shown(notes).contains("40km"));
        String shown = shown(notes);
        assertTrue(shown, shown.contains("12月"));
        assertTrue(shown, shown.contains("4次"));
        assertTrue(shown, shown.contains("租车次数"));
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
        synchronized (Backend.class) {
            user.addProperty("creditScore", 130);
            JsonArray history = new JsonArray();
            history.add(row("title", "按时还车", "content", "+2", "time", "2026-12-01"));
            user.add("creditFootprints", history);
        }
        Activity credit;
        // The page asks before its tabs are laid out; the answer is held back (the backend's state
        // is locked) until they are, as a network answer takes that long on a device.
        synchronized (Backend.class) {
            credit = open("creditScore");
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        waitFor(() -> shown(credit).contains("130") && shown(credit).contains("免押金租车"));
        String shown = shown(credit);
        assertTrue(shown, shown.contains("免押金租车"));
        assertTrue(shown, shown.contains("按时还车"));
        pressableWithText(credit.getWindow().getDecorView(), "提升信用分").performClick();
        waitFor(() -> shownDialog(credit) != null);
        String dialog = texts(shownDialog(credit).getWindow().getDecorView()).toString();
        assertTrue(dialog, dialog.contains("完成身份与驾照认证加10分"));
    }

    @Test
    public void violationsListAndDetailRefuseASubmitWithoutProofs() throws Exception {
        synchronized (Backend.class) {
            JsonArray violations = new JsonArray();
            JsonObject v = row("vno", "粤B12345", "orderId", "R100", "violationTime", "2026-11-20 09:00",
                    "violationDeduction", "3", "violationFine", "200", "violationLocation", "深南大道",
                    "violationDescription", "闯红灯", "handleStatusDescription", "处理中");
            v.addProperty("violationId", 7);
            v.addProperty("handleStatus", 0);
            violations.add(v);
            user.add("violations", violations);
        }
        Activity list = open("peccancy");
        waitFor(() -> shown(list).contains("粤B12345"));
        assertTrue(shown(list), shown(list).contains("200元"));
        pressableWithText(list.getWindow().getDecorView(), "去处理").performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(PeccancyDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity detail = start(started);
        waitFor(() -> shown(detail).contains("深南大道"));
        assertTrue(shown(detail), shown(detail).contains("闯红灯"));
        detail.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("处理凭证未上传，请上传后再次提交"));
        synchronized (Backend.class) {
            assertEquals(0, user.getAsJsonArray("violations").get(0).getAsJsonObject().get("handleStatus").getAsInt());
        }

        // A proof chosen in the photo picker is uploaded, shown, and then submitted for checking.
        java.io.File proof = new java.io.File(detail.getCacheDir(), "proof.jpg");
        java.nio.file.Files.write(proof.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        Intent picked = new Intent();
        picked.putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.Collections.singletonList(proof.getPath())));
        waitFor(() -> detail.findViewById(R.id.add_pic) != null);
        detail.findViewById(R.id.add_pic).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(com.example.picture.PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        waitFor(() -> Backend.state().has("memberUploads"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        detail.findViewById(R.id.submit).performClick();
        waitFor(detail::isFinishing);
        assertTrue(detail.isFinishing());
        synchronized (Backend.class) {
            JsonObject v = user.getAsJsonArray("violations").get(0).getAsJsonObject();
            assertEquals(2, v.get("handleStatus").getAsInt());
            assertTrue(v.toString(), v.get("handleCertificate").toString().contains("violation/"));
        }
    }

    @Test
    public void paymentRecordsListWhatWasPaidAndRefunded() throws Exception {
        synchronized (Backend.class) {
            JsonArray records = new JsonArray();
            records.add(row("updatedAt", "1764547200000", "amount", "25.00", "remarks", "违章代缴", "refundAmount", "5.00"));
            user.add("paymentRecords", records);
        }
        Activity page = open("paymentRecord");
        waitFor(() -> shown(page).contains("您已支付25.00元"));
        String shown = shown(page);
        assertTrue(shown, shown.contains("已退款5.00元"));
        assertTrue(shown, shown.contains("违章代缴"));
    }

    @Test
    public void personalCarBindsTheDeviceTypedAndRefusesAnEmptyOne() throws Exception {
        Activity car = open("personalCar");
        EditText device = car.findViewById(R.id.deviceIdUnBind);
        waitFor(() -> device.getVisibility() == View.VISIBLE);
        pressableWithText(car.getWindow().getDecorView(), "保存").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请输入设备号"));
        device.setText("DEV-0042");
        // A second press within half a second of the first is taken as the same tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        pressableWithText(car.getWindow().getDecorView(), "保存").performClick();
        waitFor(car::isFinishing);
        synchronized (Backend.class) {
            assertEquals("DEV-0042", user.getAsJsonObject("garage").get("deviceId").getAsString());
        }
    }

    /** Nothing in the program opens this screen; it is started with the extras it reads. */
    @Test
    public void returningTheDepositAppliesOnce() throws Exception {
        synchronized (Backend.class) {
            JsonObject deposit = new JsonObject();
            deposit.addProperty("phoneNo", PHONE);
            deposit.addProperty("deposit", "500.00");
            deposit.addProperty("refundStatus", 8);
            Backend.state().add("deposit", deposit);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnDepositActivity.class);
        intent.putExtra(ReturnDepositActivity.USER_ID, "11");
        intent.putExtra(ReturnDepositActivity.DEPOSI_VALUE, "500");
        intent.putExtra(ReturnDepositActivity.DEPOSI_STATUS, 8);
        Activity page = start(intent);
        assertTrue(shown(page), shown(page).contains("￥500.00"));
        page.findViewById(R.id.renturnDeposi).performClick();
        waitFor(() -> shown(page).contains("退款处理中"));
        synchronized (Backend.class) {
            assertEquals(1, Backend.state().getAsJsonObject("deposit").get("refundStatus").getAsInt());
        }
        assertTrue(!page.findViewById(R.id.renturnDeposi).isEnabled());
    }

    /** Nothing in the program opens this page; it is started with the page address it reads. */
    @Test
    public void driveScoreSharesTheHeldShareContent() throws Exception {
        synchronized (Backend.class) {
            JsonObject share = row("title", "我的驾驶评分", "description", "安全驾驶，从我做起", "imgUrl", "");
            Backend.state().add("driveScoreShare", share);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.rental.userinfo.activity.DriveScoreActivity.class);
        intent.putExtra("Intent_Request_Url", System.getProperty("hkr.api.base_url") + "help/drive");
        com.rental.userinfo.activity.DriveScoreActivity page =
                (com.rental.userinfo.activity.DriveScoreActivity) start(intent);
        page.setTitle("驾驶评分");
        page.findViewById(R.id.rightBtnImg).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent shareIntent = shadowOf(page).getNextStartedActivity();
        assertNotNull(shareIntent);
        assertTrue(shareIntent.getBooleanExtra("share_drive_score", false));
        com.rental.popularize.data.ShareConvertData content =
                (com.rental.popularize.data.ShareConvertData) shareIntent.getSerializableExtra("order_share_content");
        assertEquals("我的驾驶评分", content.getShareTitle());
    }
}
