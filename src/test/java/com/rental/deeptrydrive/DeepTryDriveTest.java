/*
 * Drives the app's screens under Robolectric against a backend started once for the class and
 * stopped after every case. The booking case goes from the series list to a series' detail and
 * then to its booking page. There it meets several refused submits before a certified member's
 * booking goes through. It then reads the newest held order straight from the backend state and
 * finds its time in the trips list. The review case goes from the list to a detail, then to the
 * page of all reviews, then to one review's own page. Each case boots its own main screen and
 * locates and switches city again, so neither case reuses the other's screens.
 */
package com.rental.deeptrydrive;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.deeptrydrive.activity.DeepDriveSubscribeActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveAllEvaluationActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveCarDetailActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveEvaluationDetailActivity;
import com.rental.histotyorder.activity.HistoryOrderListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    /**
     * Runs once before any case, so both cases share one backend, and whatever one case writes
     * into its state stays there for the other, whichever runs first.
     */
    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    /** Whether the time picker shows its wheels (the days have come). */
    private static boolean shownWheel(View v) {
        // A NumberPicker is a leaf here and answers by its own visibility, so a hidden picker only
        // ends that branch and the search goes on with its siblings.
        if (v instanceof NumberPicker) return v.getVisibility() == View.VISIBLE;
        // Any other view that holds no children, such as a TextView, ends its branch with false.
        if (!(v instanceof ViewGroup)) return false;
        // The walk is depth first, and the first visible picker anywhere below returns true up
        // through every level.
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (shownWheel(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    private static String toastText() {
        // With no toast shown yet the result is the empty string, so a contains check inside
        // waitFor keeps polling instead of failing on null.
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView()).toString();
    }

    private static String dialogTexts(Activity page) {
        // Empty when no dialog is up, so waits on a dialog's text keep polling until the dialog
        // appears.
        return shownDialog(page) == null ? "" : texts(shownDialog(page).getWindow().getDecorView()).toString();
    }

    /** Boot, located in 上海, switched to 北京 (the city with the 深度试驾 line). */
    private static MapWindowActivity mainScreenInBeijing() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        // The city given as the one to switch from is the one just located, so the locate step has
        // to run first.
        MainScreens.switchCity(main, "上海", "北京");
        return main;
    }

    /** The line's tab in the top menu (the branch card holds a hidden tab of the same name): the series list. */
    private static DeepTryDriveActivity testDriveLine(MapWindowActivity main) throws Exception {
        // The search is limited to the top menu's indicator, so the hidden tab of the same name
        // never matches.
        View tabs = main.findViewById(com.brarolix.hkr.R.id.mTabIndicator);
        // The tab shows only after the city switch has taken effect, so it is polled for before it
        // is pressed.
        waitFor(() -> pressableWithText(tabs, "深度试驾") != null);
        pressableWithText(tabs, "深度试驾").performClick();
        return opened(main, DeepTryDriveActivity.class);
    }

    /** From the line's list: 小鹏 P7's detail, its 预约试驾; the booking page with its models shown. */
    private static DeepDriveSubscribeActivity bookingPage(MapWindowActivity main) throws Exception {
        DeepTryDriveActivity list = testDriveLine(main);
        // Every screen here fills its content after opening, so each press waits first for its
        // target to be pressable.
        waitFor(() -> pressableWithText(list.getWindow().getDecorView(), "小鹏 P7") != null);
        pressableWithText(list.getWindow().getDecorView(), "小鹏 P7").performClick();
        DeepTryDriveCarDetailActivity detail = opened(list, DeepTryDriveCarDetailActivity.class);
        waitFor(() -> pressableWithText(detail.getWindow().getDecorView(), "预约试驾") != null);
        pressableWithText(detail.getWindow().getDecorView(), "预约试驾").performClick();
        DeepDriveSubscribeActivity booking = opened(detail, DeepDriveSubscribeActivity.class);
        // The wait is on a model row, so the page is returned with its models already listed,
        // ready for the certified booking to press one.
        waitFor(() -> pressableWithText(booking.getWindow().getDecorView(), "P7 长续航版") != null);
        return booking;
    }

    /** The time picker's first time, confirmed; the time the page shows. */
    private static String pickTime(DeepDriveSubscribeActivity booking) throws Exception {
        // This opens the picker, which is then taken as the latest dialog, so no other dialog may
        // open between these two lines.
        booking.findViewById(R.id.subscribeChooseName).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheels show only once the days have come, so confirm is pressed after that and takes
        // the first time offered.
        waitFor(() -> shownWheel(picker.getWindow().getDecorView()));
        picker.findViewById(R.id.tvPickerConfirm).performClick();
        // The page writes the confirmed time back into the view that opened the picker, and that
        // text is what later gets compared with the backend's reserveTime.
        return ((TextView) booking.findViewById(R.id.subscribeChooseName)).getText().toString();
    }

    /** The left menu's entry, pressed; the screen it opens. */
    private static <T extends Activity> T fromTheMenu(MapWindowActivity main, String title, Class<T> type) throws Exception {
        MainScreens.openFromTheMenu(main, title);
        return opened(main, type);
    }

    @Test
    public void fromBeijingsTestDriveLineABookingIsHeldAndListedAmongTheTrips() throws Exception {
        MapWindowActivity main = mainScreenInBeijing();
        DeepDriveSubscribeActivity booking = bookingPage(main);
        View root = booking.getWindow().getDecorView();

        // Harmless mistake: no time chosen, the agreement ticked: the submit button stays off.
        booking.findViewById(R.id.subscribeCheckBox).performClick();
        // This one view is held and checked before and after a time is picked, so the test sees
        // its clickable state change on the same button.
        View submit = pressableWithText(root, "提交预约");
        // The agreement is ticked first, so only the missing time can be what keeps the button
        // off.
        assertFalse("submit without a time", submit.isClickable());

        String time = pickTime(booking);
        // Only the date changes from run to run, so the pattern fixes just the hour, 10:00:00.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} 10:00:00"));
        assertTrue("submit with a time", submit.isClickable());

        // Harmless mistake: signed out.
        submit.performClick();
        // No one is logged in, so the submit is stopped by a dialog asking for a login, and 取消
        // closes it without leaving the page.
        waitFor(() -> shownDialog(booking) != null);
        assertTrue(dialogTexts(booking), dialogTexts(booking).contains("请先登录"));
        pressableWithText(shownDialog(booking).getWindow().getDecorView(), "取消").performClick();

        // Harmless mistake: a new member, logged in from the menu, without certification.
        MainScreens.logInFromTheMenu(main, "13800007777");
        // A fresh booking page is opened after the login, so the time and agreement have to be set
        // again on it.
        DeepDriveSubscribeActivity uncertified = bookingPage(main);
        pickTime(uncertified);
        uncertified.findViewById(R.id.subscribeCheckBox).performClick();
        pressableWithText(uncertified.getWindow().getDecorView(), "提交预约").performClick();
        // The refusal arrives later, so the wait is on this dialog's own text rather than on any
        // dialog at all.
        waitFor(() -> dialogTexts(uncertified).contains("您还未完成身份认证"));
        assertTrue(dialogTexts(uncertified), dialogTexts(uncertified).contains("您还未完成身份认证"));
        pressableWithText(shownDialog(uncertified).getWindow().getDecorView(), "稍后再说").performClick();

        // They sign out in the user info (the menu's picture); the seed's certified member logs in from the menu.
        MainScreens.signOutFromTheMenu(main);
        // The seed's member is certified, so this login gets past the check that stopped the
        // previous member.
        MainScreens.logInFromTheMenu(main, "13800000000");
        DeepDriveSubscribeActivity certified = bookingPage(main);
        View certifiedRoot = certified.getWindow().getDecorView();
        String booked = pickTime(certified);
        certified.findViewById(R.id.subscribeCheckBox).performClick();
        View book = pressableWithText(certifiedRoot, "提交预约");
        // Harmless mistake: no model chosen: the backend's message.
        book.performClick();
        waitFor(() -> toastText().contains("请选择试驾车型"));
        assertTrue(toastText(), toastText().contains("请选择试驾车型"));

        // The model row is selected by pressing it, and the same submit view is pressed again, so
        // the refused submit left that view clickable.
        pressableWithText(certifiedRoot, "P7 长续航版").performClick();
        book.performClick();
        waitFor(() -> dialogTexts(certified).contains("预约成功"));
        pressableWithText(shownDialog(certified).getWindow().getDecorView(), "知道了").performClick();
        // Closing the success dialog finishes the booking page.
        assertTrue(certified.isFinishing());
        JsonObject held;
        synchronized (Backend.class) {
            JsonArray orders = Backend.state().getAsJsonArray("testDriveOrders");
            // The newest order is the last one in the array, so the booking just made is read at
            // orders.size() - 1.
            held = orders.get(orders.size() - 1).getAsJsonObject();
        }
        assertEquals(1, held.get("orderStatus").getAsInt());
        assertEquals(12, held.get("reserveVehicleId").getAsInt());
        // The stored time must equal the page's text exactly, character for character.
        assertEquals(booked, held.get("reserveTime").getAsString());
        assertEquals("3", held.get("currentCityId").getAsString());
        // The phone is stored masked: 13800000000 keeps its first three and last four digits,
        // giving 138****0000.
        assertEquals("138****0000", held.get("phone").getAsString());

        // 我的行程 from the left menu, its 试驾 tab.
        HistoryOrderListActivity trips = fromTheMenu(main, "我的行程", HistoryOrderListActivity.class);
        ((ViewPager) trips.findViewById(com.rental.histotyorder.R.id.viewpager)).setCurrentItem(1);
        View tripsRoot = trips.getWindow().getDecorView();
        // The trips list fills after its tab is set, so the wait is on the booked time, which is
        // found as part of the joined text.
        waitFor(() -> texts(tripsRoot).toString().contains(booked));
        assertTrue(texts(tripsRoot).toString(), texts(tripsRoot).toString().contains(booked));
    }

    /**
     * Runs once after every case, so the state written by both cases lasts until the class ends.
     */
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void theLineListsTheSeriesWhoseDetailLeadsToAllItsReviewsAndOne() throws Exception {
        DeepTryDriveActivity list = testDriveLine(mainScreenInBeijing());
        View root = list.getWindow().getDecorView();
        // Waiting for the second series' name means the list's rows have come; then both names are
        // checked.
        waitFor(() -> texts(root).toString().contains("比亚迪 汉"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("小鹏 P7"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("比亚迪 汉"));

        pressableWithText(root, "小鹏 P7").performClick();
        DeepTryDriveCarDetailActivity detail = opened(list, DeepTryDriveCarDetailActivity.class);
        View detailRoot = detail.getWindow().getDecorView();
        waitFor(() -> texts(detailRoot).toString().contains("加速很快，辅助驾驶好用"));
        assertTrue(texts(detailRoot).toString(), texts(detailRoot).toString().contains("小鹏 P7"));
        // The score is matched exactly as shown, with its two decimal places.
        assertTrue(texts(detailRoot).toString(), texts(detailRoot).toString().contains("4.50"));
        // Its two reviews counted, under the score and above the reviews.
        assertTrue(texts(detailRoot).toString(), texts(detailRoot).containsAll(java.util.Arrays.asList("2条评价", "[2条评价]")));

        // The reviews scrolled to their end, 查看全部评价: all reviews of the series.
        RecyclerView reviews = detail.findViewById(R.id.recyclerViewDetail);
        // The 查看全部评价 entry sits after the last review, so the list is scrolled to its end first,
        // because a RecyclerView binds only rows that are in view.
        reviews.scrollToPosition(reviews.getAdapter().getItemCount() - 1);
        waitFor(() -> pressableWithText(detailRoot, "查看全部评价") != null);
        pressableWithText(detailRoot, "查看全部评价").performClick();
        DeepTryDriveAllEvaluationActivity all = opened(detail, DeepTryDriveAllEvaluationActivity.class);
        View allRoot = all.getWindow().getDecorView();
        waitFor(() -> texts(allRoot).toString().contains("加速很快，辅助驾驶好用"));
        // Reviewers appear under masked phone numbers, so one reviewer is found by that masked
        // form.
        assertTrue(texts(allRoot).toString(), texts(allRoot).toString().contains("138****0001"));
        assertTrue(texts(allRoot).toString(), texts(allRoot).toString().contains("加速很快，辅助驾驶好用"));

        // The last of them, scrolled to and pressed: its detail.
        RecyclerView allReviews = all.findViewById(R.id.recyclerViewAllEvaluation);
        // For the same reason, the last review gets a view only after it is scrolled into place;
        // 后排空间略小 is that review's text.
        allReviews.scrollToPosition(allReviews.getAdapter().getItemCount() - 1);
        waitFor(() -> pressableWithText(allRoot, "后排空间略小") != null);
        pressableWithText(allRoot, "后排空间略小").performClick();
        DeepTryDriveEvaluationDetailActivity page = opened(all, DeepTryDriveEvaluationDetailActivity.class);
        View pageRoot = page.getWindow().getDecorView();
        // The page shows 139****0002 rather than the first reviewer's 138****0001, so it proves
        // that the pressed review was the one opened.
        waitFor(() -> texts(pageRoot).toString().contains("139****0002"));
        assertTrue(texts(pageRoot).toString(), texts(pageRoot).toString().contains("小鹏 P7"));
    }
}
