// Feedback: what the user writes is sent, the backend stores it and the screen closes.
package com.rental.popularize;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.rental.popularize.activity.FeedBackActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.waitFor;

/**
 * One test sends feedback from a freshly built screen and reads back what the backend stored.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @BeforeClass
    public static void startBackend() {
        // Backend.start returns the base URL. The tests set it as hkr.api.base_url before any
        // screen is built.
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void submittedFeedbackIsStored() throws Exception {
        // The screen is built on its own, with no login and no navigation.
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View root = page.getWindow().getDecorView();

        ((EditText) page.findViewById(R.id.content)).setText("还车时找不到停车位");
        ((EditText) page.findViewById(R.id.contacts)).setText("13800003333");
        pressableWithText(root, "提交").performClick();
        // The request completes asynchronously, and the screen only closes after it, so the test
        // waits for that.
        waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        // State is read under the Backend.class lock, like every backend read in these tests.
        synchronized (Backend.class) {
            JsonArray stored = Backend.state().getAsJsonArray("feedbacks");
            assertEquals(1, stored.size());
            assertEquals("还车时找不到停车位", stored.get(0).getAsJsonObject().get("content").getAsString());
            // The contact number is stored in the title field.
            assertEquals("13800003333", stored.get(0).getAsJsonObject().get("title").getAsString());
        }
    }
}
