/*
 * Tests three of MapWindowActivity's own behaviours. The activity is built straight from an empty
 * intent, which skips the boot and its agreement dialog. The tests cover the toast a single back
 * press shows, the loading cover that is counted across overlapping loads, and the menu button of
 * a signed-out user. open() returns only once main.hasCard is true, so every test starts from the
 * same loaded screen.
 */
package com.brarolix.hkr.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolix.hkr.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.waitFor;

/** The main screen's own rules: back asks to press again, the loading cover is counted, the menu wants a login. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowRulesTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The main screen as the router opens it ("mainWindow"). */
    private static MapWindowActivity open() throws Exception {
        MapWindowActivity main = Robolectric.buildActivity(MapWindowActivity.class, new Intent()).setup().get();
        // Tests start only after this field turns true, which happens asynchronously once the
        // screen is set up.
        waitFor(() -> main.hasCard);
        return main;
    }

    @Test
    public void aSingleBackOnTheMainScreenOnlyAsksToPressAgain() throws Exception {
        MapWindowActivity main = open();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast uses its own layout, so its text is read from the textView1 view inside it.
        TextView notice = ShadowToast.getLatestToast().getView().findViewById(R.id.textView1);
        assertEquals("再按一次退出程序", notice.getText().toString());
        // A single back press must leave the activity running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void theLoadingCoverStaysUntilEveryLoadHasEndedAndExtraEndsAreIgnored() throws Exception {
        MapWindowActivity main = open();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The content's child count with no load running; the cover shows up as exactly one extra
        // child.
        int bare = content.getChildCount();

        main.showLoading();
        main.showLoading();
        // Two starts give one cover: bare + 1, not bare + 2.
        assertEquals("one cover for two loads", bare + 1, content.getChildCount());
        main.hideLoading();
        assertEquals("a load is still running", bare + 1, content.getChildCount());
        main.hideLoading();
        assertEquals(bare, content.getChildCount());

        // With no load running, this extra end must not push the count below zero. If it did, the
        // next start would only bring the count back to zero and show no cover, so the assertion
        // of bare + 1 below would fail.
        main.hideLoading(); // one end too many
        main.showLoading();
        assertEquals(bare + 1, content.getChildCount());
        main.hideLoading();
        assertEquals(bare, content.getChildCount());
    }

    @Test
    public void theMenuButtonOfASignedOutUserOpensTheLoginInsteadOfTheMenu() throws Exception {
        MapWindowActivity main = open();
        main.findViewById(R.id.slide_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.rental.login.activity.LoginActivity", next.getComponent().getClassName());
        // The drawer stays closed; the press leads only to the login.
        assertFalse(main.frame.isOpen());
    }
}
