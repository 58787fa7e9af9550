package com.rental.deeptrydrive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.chenenyu.router.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.deeptrydrive.activity.DeepDriveSubscribeActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveAllEvaluationActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveCarDetailActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveEvaluationDetailActivity;
import com.rental.deeptrydrive.enu.EvaluationType;
import com.rental.histotyorder.activity.HistoryOrderListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The test-drive jobs: from 北京's 深度试驾 line a user books a test drive that the backend holds and
 * 我的行程 lists; a series' detail and its reviews show (the series tried for a comparison: CompareCarReviewTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DeepTryDriveTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    /** Whether the time picker shows its wheels (the days have come). */
    private static boolean shownWheel(View v) {
        if (v instanceof NumberPicker) return v.getVisibility() == View.VISIBLE;
        if (!(v instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (shownWheel(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    private static String toastText() {
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView()).toString();
    }

    private static String dialogTexts(Activity page) {
        return shownDialog(page) == null ? "" : texts(shownDialog(page).getWindow().getDecorView()).toString();
    }

    @Test
    public void fromBeijingsTestDriveLineABookingIsHeldAndListedAmongTheTrips() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.switchCity(main, "上海", "北京");
        // The line's tab in the top menu (the branch card holds a hidden tab of the same name).
        View tabs = main.findViewById(com.brarolix.hkr.R.id.mTabIndicator);
        waitFor(() -> pressableWithText(tabs, "深度试驾") != null);
        pressableWithText(tabs, "深度试驾").performClick();

        DeepTryDriveActivity list = opened(main, DeepTryDriveActivity.class);
        waitFor(() -> pressableWithText(list.getWindow().getDecorView(), "小鹏 P7") != null);
        pressableWithText(list.getWindow().getDecorView(), "小鹏 P7").performClick();
        DeepTryDriveCarDetailActivity detail = opened(list, DeepTryDriveCarDetailActivity.class);
        waitFor(() -> pressableWithText(detail.getWindow().getDecorView(), "预约试驾") != null);
        pressableWithText(detail.getWindow().getDecorView(), "预约试驾").performClick();
        DeepDriveSubscribeActivity booking = opened(detail, DeepDriveSubscribeActivity.class);
        View root = booking.getWindow().getDecorView();
        waitFor(() -> pressableWithText(root, "P7 长续航版") != null);

        // Harmless mistake: no time chosen, the agreement ticked: the submit button stays off.
        booking.findViewById(R.id.subscribeCheckBox).performClick();
        View submit = pressableWithText(root, "提交预约");
        assertFalse("submit without a time", submit.isClickable());

        booking.findViewById(R.id.subscribeChooseName).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        waitFor(() -> shownWheel(picker.getWindow().getDecorView()));
        picker.findViewById(R.id.tvPickerConfirm).performClick();
        String time = ((TextView) booking.findViewById(R.id.subscribeChooseName)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} 10:00:00"));
        assertTrue("submit with a time", submit.isClickable());

        // Harmless mistakes: signed out, then signed in without certification.
        submit.performClick();
        waitFor(() -> shownDialog(booking) != null);
        assertTrue(dialogTexts(booking), dialogTexts(booking).contains("请先登录"));
        pressableWithText(shownDialog(booking).getWindow().getDecorView(), "取消").performClick();
        MainScreens.signIn("13800007777");
        submit.performClick();
        waitFor(() -> dialogTexts(booking).contains("您还未完成身份认证"));
        assertTrue(dialogTexts(booking), dialogTexts(booking).contains("您还未完成身份认证"));
        pressableWithText(shownDialog(booking).getWindow().getDecorView(), "稍后再说").performClick();

        // The seed's certified member signs in.
        MainScreens.signIn("13800000000");
        // Harmless mistake: no model chosen: the backend's message.
        submit.performClick();
        waitFor(() -> toastText().contains("请选择试驾车型"));
        assertTrue(toastText(), toastText().contains("请选择试驾车型"));

        pressableWithText(root, "P7 长续航版").performClick();
        submit.performClick();
        waitFor(() -> dialogTexts(booking).contains("预约成功"));
        pressableWithText(shownDialog(booking).getWindow().getDecorView(), "知道了").performClick();
        assertTrue(booking.isFinishing());
        JsonObject held;
        synchronized (Backend.class) {
            JsonArray orders = Backend.state().getAsJsonArray("testDriveOrders");
            held = orders.get(orders.size() - 1).getAsJsonObject();
        }
        assertEquals(1, held.get("orderStatus").getAsInt());
        assertEquals(12, held.get("reserveVehicleId").getAsInt());
        assertEquals(time, held.get("reserveTime").getAsString());
        assertEquals("3", held.get("currentCityId").getAsString());
        assertEquals("138****0000", held.get("phone").getAsString());

        // 我的行程 (the left menu's "historyOrder"), its 试驾 tab.
        Router.build("historyOrder").go(main);
        HistoryOrderListActivity trips = opened(main, HistoryOrderListActivity.class);
        ((ViewPager) trips.findViewById(com.rental.histotyorder.R.id.viewpager)).setCurrentItem(1);
        View tripsRoot = trips.getWindow().getDecorView();
        waitFor(() -> texts(tripsRoot).toString().contains(time));
        assertTrue(texts(tripsRoot).toString(), texts(tripsRoot).toString().contains(time));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void listShowsTheSeriesAndTheDetailShowsOne() throws Exception {
        DeepTryDriveActivity list = Robolectric.buildActivity(DeepTryDriveActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("比亚迪 汉"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("小鹏 P7"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("比亚迪 汉"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeepTryDriveCarDetailActivity.class).putExtra("id", "s1");
        DeepTryDriveCarDetailActivity detail = Robolectric.buildActivity(DeepTryDriveCarDetailActivity.class, intent).setup().get();
        View detailRoot = detail.getWindow().getDecorView();
        waitFor(() -> texts(detailRoot).toString().contains("小鹏 P7"));
        assertTrue(texts(detailRoot).toString(), texts(detailRoot).toString().contains("4.50"));
    }

    @Test
    public void allReviewsOfASeriesShow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeepTryDriveAllEvaluationActivity.class)
                .putExtra("vehicleSeriesId", "s1").putExtra("type", EvaluationType.EVALUATION_SINGLE.name());
        DeepTryDriveAllEvaluationActivity page = Robolectric.buildActivity(DeepTryDriveAllEvaluationActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("加速很快，辅助驾驶好用"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("138****0001"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("加速很快，辅助驾驶好用"));
    }

    @Test
    public void oneReviewShows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeepTryDriveEvaluationDetailActivity.class).putExtra("orderNo", "TD0002");
        DeepTryDriveEvaluationDetailActivity page = Robolectric.buildActivity(DeepTryDriveEvaluationDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("139****0002"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("小鹏 P7"));
    }
}
