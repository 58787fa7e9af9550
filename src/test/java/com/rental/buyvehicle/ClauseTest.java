/*
 * Builds ClauseActivity with no extras through Robolectric's full setup, checks that its window
 * text holds the agreement title and the agreeing choice, then presses "不接受" and expects the
 * activity to be finishing.
 */
package com.rental.buyvehicle;

import android.view.View;

import com.rental.buyvehicle.activity.ClauseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;

/** The deposit agreement of buying a vehicle: it shows its title and choices, and refusing closes it. */
@RunWith(RobolectricTestRunner.class)
public class ClauseTest {

    @Test
    public void refusingTheAgreementClosesIt() {
        ClauseActivity page = Robolectric.buildActivity(ClauseActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        // The whole text list is the failure message, so a miss shows what the screen held.
        assertTrue(texts(root).toString(), texts(root).toString().contains("定金协议"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("我已阅读并同意"));

        pressableWithText(root, "不接受").performClick();
        assertTrue(page.isFinishing());
    }
}
