/*
 * Runs the test-drive comparison flow end to end against the backend that MainScreens.startBackend
 * starts for the class and Backend.stop ends. From the main screen it logs a member in, moves to
 * 北京 and opens the 深度试驾 list. It then follows each screen the previous one starts, through the
 * opened helper: the comparison picker, the review form, the series' detail and the comparison's
 * own page. Each step polls with waitFor for the text or view that the backend's answer brings.
 * The published words are checked both in Backend.state() and on the screens that read them back.
 */
package com.rental.deeptrydrive;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonArray;
import com.rental.deeptrydrive.activity.ChooseToCompareCarActivity;
import com.rental.deeptrydrive.activity.CompareCarDetailActivity;
import com.rental.deeptrydrive.activity.CompareCarDetailReviewsActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveActivity;
import com.rental.deeptrydrive.activity.DeepTryDriveCarDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.tap;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Comparing two series tried, from the test-drive list's comparison entry (北京's 深度试驾 line, the
 * member who made the seed's test drives logged in from the menu): the series tried are
 * offered, 开始对比 stays off until two are picked, the form of the two chosen shows, the
 * published comparison is held by the backend and the series' detail lists it, from where it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CompareCarReviewTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Searches depth-first, children in order, and returns the first EditText it meets. It gives
     * null when the tree has none, which the caller's assertNotNull turns into a readable failure.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void theListsEntryLeadsToComparingTwoSeriesTriedWhichIsHeldAndShown() throws Exception {
        // The member who made the held test drives logs in from the menu in 北京 and presses its 深度试驾 line.
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        // switchCity is given 上海 as the current city, the one set just above, and 北京 as the
        // target.
        MainScreens.switchCity(main, "上海", "北京");
        // This number logs in the member the seed's test drives belong to, so the picker below has
        // series to offer.
        MainScreens.logInFromTheMenu(main, "13700000003");
        View tabs = main.findViewById(com.brarolix.hkr.R.id.mTabIndicator);
        // The tab is polled for because pressableWithText gives null until it is there, and the
        // press on the next line would then throw.
        waitFor(() -> pressableWithText(tabs, "深度试驾") != null);
        pressableWithText(tabs, "深度试驾").performClick();
        DeepTryDriveActivity list = opened(main, DeepTryDriveActivity.class);
        View entry = list.findViewById(R.id.ivEvaluationEnter);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();

        ChooseToCompareCarActivity choose = opened(list, ChooseToCompareCarActivity.class);
        RecyclerView tried = choose.findViewById(R.id.recyclerViewChooseCarIng);
        // Two rows must be laid out before the loop below reads getChildAt(0) and getChildAt(1);
        // with fewer, a child would be null.
        waitFor(() -> tried.getChildCount() == 2);
        // With no series picked 开始对比 is off: a tap opens nothing (and throws nothing on the empty ids).
        View startPK = pressableWithText(choose.getWindow().getDecorView(), "开始对比");
        assertFalse(startPK.isEnabled());
        tap(startPK);
        assertNull(shadowOf(choose).getNextStartedActivity());
        // Each row's add button is pressed, giving the two picks that 开始对比 needs before it starts
        // anything.
        for (int i = 0; i < 2; i++) tried.getChildAt(i).findViewById(R.id.ivDeepTryDriveAddCar).performClick();
        tap(startPK);
        CompareCarDetailReviewsActivity page = opened(choose, CompareCarDetailReviewsActivity.class);
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("对比感受"));

        EditText words = firstEditText(root);
        assertNotNull("no text field", words);
        words.setText("P7 更运动，汉更舒适");
        pressableWithText(root, "发布").performClick();
        // The page finishing is the sign that the publish got its answer, so the backend's state
        // is read only after it.
        waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        synchronized (Backend.class) {
            JsonArray held = Backend.state().getAsJsonArray("testDriveCompareComments");
            // Two is the held array's size after this publish; the new words are looked for at
            // get(0), in the first entry of its commentItems.
            assertEquals(2, held.size());
            assertEquals("P7 更运动，汉更舒适", held.get(0).getAsJsonObject().getAsJsonArray("commentItems").get(0).getAsJsonObject().get("content").getAsString());
        }

        // The list screen stays alive under the finished pages, so it is searched again for 比亚迪 汉,
        // one of the two series compared.
        waitFor(() -> pressableWithText(list.getWindow().getDecorView(), "比亚迪 汉") != null);
        pressableWithText(list.getWindow().getDecorView(), "比亚迪 汉").performClick();
        DeepTryDriveCarDetailActivity detailOfSeries = opened(list, DeepTryDriveCarDetailActivity.class);
        View seriesRoot = detailOfSeries.getWindow().getDecorView();
        waitFor(() -> pressableWithText(seriesRoot, "P7 更运动，汉更舒适") != null);
        // The comparison row in the series' detail names both series joined by VS, with 小鹏 P7
        // first.
        assertTrue(texts(seriesRoot).toString(), texts(seriesRoot).toString().contains("小鹏 P7 VS 比亚迪 汉"));
        // Pressing the comparison's words opens that comparison's own page, which must show them
        // too.
        pressableWithText(seriesRoot, "P7 更运动，汉更舒适").performClick();
        CompareCarDetailActivity shown = opened(detailOfSeries, CompareCarDetailActivity.class);
        View detailRoot = shown.getWindow().getDecorView();
        waitFor(() -> texts(detailRoot).toString().contains("P7 更运动，汉更舒适"));
        assertTrue(texts(detailRoot).toString(), texts(detailRoot).toString().contains("P7 更运动，汉更舒适"));
    }
}
