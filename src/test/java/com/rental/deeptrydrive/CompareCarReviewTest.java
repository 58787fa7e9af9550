package com.rental.deeptrydrive;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.rental.deeptrydrive.activity.CompareCarDetailActivity;
import com.rental.deeptrydrive.activity.CompareCarDetailReviewsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** Comparing two series tried: the form of the two shows, the published comparison is held by the backend and shows. */
@RunWith(RobolectricTestRunner.class)
public class CompareCarReviewTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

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
    public void publishedComparisonIsHeld() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompareCarDetailReviewsActivity.class).putExtra("ids", "s1,s2");
        CompareCarDetailReviewsActivity page = Robolectric.buildActivity(CompareCarDetailReviewsActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("对比感受"));

        EditText words = firstEditText(root);
        assertNotNull("no text field", words);
        words.setText("P7 更运动，汉更舒适");
        pressableWithText(root, "发布").performClick();
        waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        synchronized (Backend.class) {
            JsonArray held = Backend.state().getAsJsonArray("testDriveCompareComments");
            assertEquals(2, held.size());
            assertEquals("P7 更运动，汉更舒适", held.get(0).getAsJsonObject().getAsJsonArray("commentItems").get(0).getAsJsonObject().get("content").getAsString());
        }

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), CompareCarDetailActivity.class).putExtra("id", "h1");
        CompareCarDetailActivity shown = Robolectric.buildActivity(CompareCarDetailActivity.class, detail).setup().get();
        View detailRoot = shown.getWindow().getDecorView();
        waitFor(() -> texts(detailRoot).toString().contains("P7 更运动，汉更舒适"));
        assertTrue(texts(detailRoot).toString(), texts(detailRoot).toString().contains("P7 更运动，汉更舒适"));
    }
}
