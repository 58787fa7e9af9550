/*
 * Reviews the latest finished test drive from the trips list and checks what the backend keeps.
 * After logging the seed's test-drive member in and opening 我的行程 from the menu, it reads the
 * intent the trips screen started and builds the review activity from it. It types into the first
 * text field, walks two 下一步 steps to 发布, confirms the dialog and waits for the page to finish. The
 * held review is then found in Backend.state() by its order number and its words and series are
 * compared.
 */
package com.rental.deeptrydrive;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rental.deeptrydrive.activity.DeepDriveCarReviewsActivity;
import com.rental.histotyorder.activity.HistoryOrderListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

/** Reviewing a finished test drive from 我的行程: the form of the order shows, and the published review is held by the backend. */
@RunWith(RobolectricTestRunner.class)
public class DeepDriveCarReviewsTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Uses the same pre-order search as CompareCarReviewTest: it returns the first EditText in
     * child order, or null when the tree holds none.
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
    public void aFinishedTestDriveInTheTripsIsReviewedAndTheReviewIsHeld() throws Exception {
        // The member who made the held test drives logs in from the menu; 我的行程 from the menu, its 试驾 tab:
        // the latest finished test drive first.
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13700000003");
        MainScreens.openFromTheMenu(main, "我的行程");
        HistoryOrderListActivity trips = opened(main, HistoryOrderListActivity.class);
        ((ViewPager) trips.findViewById(com.rental.histotyorder.R.id.viewpager)).setCurrentItem(1);
        View tripsRoot = trips.getWindow().getDecorView();
        // The button is polled for because pressableWithText gives null until the 试驾 page shows
        // it, and the press would then throw.
        waitFor(() -> pressableWithText(tripsRoot, "记录我的试驾") != null);
        pressableWithText(tripsRoot, "记录我的试驾").performClick();
        // getNextStartedActivity removes the intent from the queue; Robolectric does not start it,
        // so the activity is built from it below.
        Intent intent = shadowOf(trips).getNextStartedActivity();
        assertEquals(DeepDriveCarReviewsActivity.class.getName(), intent.getComponent().getClassName());
        // The extra names TD0004, and the held review is looked up by that same number at the end.
        assertEquals("TD0004", intent.getStringExtra("orderId"));
        DeepDriveCarReviewsActivity page = Robolectric.buildActivity(DeepDriveCarReviewsActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("试驾感受"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("比亚迪 汉"));

        EditText words = firstEditText(root);
        assertNotNull("no text field", words);
        words.setText("续航扎实，座椅舒适");
        pressableWithText(root, "下一步").performClick();
        // Both are polled for so that the second 下一步 pressed is the button of the step showing
        // 综合评分.
        waitFor(() -> texts(root).toString().contains("综合评分") && pressableWithText(root, "下一步") != null);
        pressableWithText(root, "下一步").performClick();
        waitFor(() -> pressableWithText(root, "发布") != null);
        pressableWithText(root, "发布").performClick();
        // The publish goes on through the dialog's 确认, so the wait for the page to finish comes
        // only after that press.
        waitFor(() -> shownDialog(page) != null);
        Dialog dialog = shownDialog(page);
        assertNotNull("no confirm dialog", dialog);
        pressableWithText(dialog.getWindow().getDecorView(), "确认").performClick();
        waitFor(() -> page.isFinishing());

        synchronized (Backend.class) {
            JsonObject held = null;
            // Every entry is scanned and the last one with orderNo TD0004 wins, so if several are
            // held for that order, the later one is checked.
            for (JsonElement e : Backend.state().getAsJsonArray("testDriveComments")) {
                if ("TD0004".equals(e.getAsJsonObject().get("orderNo").getAsString())) held = e.getAsJsonObject();
            }
            assertNotNull("review not held", held);
            assertEquals("续航扎实，座椅舒适", held.get("commentsResult").getAsString());
            // The held review's vehicleSeriesId must be s2; the form above showed 比亚迪 汉.
            assertEquals("s2", held.get("vehicleSeriesId").getAsString());
        }
    }
}
