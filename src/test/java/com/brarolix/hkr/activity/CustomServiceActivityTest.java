/*
 * Opens the customer service menu, presses 客服电话 and checks, through an EventBus subscription, that
 * the menu finishes and posts a CustomServiceEvent carrying the hot line's tab type MENU12.
 */
package com.brarolix.hkr.activity;

import android.view.View;

import com.brarolix.hkr.enu.CustomServiceType;
import com.rental.currentorder.event.CustomServiceEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;

/** The customer service menu: choosing the hot line closes the menu and passes the choice on. */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceActivityTest {

    /**
     * Set by onChosen when the event is delivered; stays null if nothing is posted.
     */
    private CustomServiceEvent chosen;

    @Subscribe
    public void onChosen(CustomServiceEvent event) {
        chosen = event;
    }

    @Test
    public void choosingTheHotLineClosesTheMenuAndPassesItOn() {
        CustomServiceActivity menu = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
        View root = menu.getWindow().getDecorView();
        View hotLine = pressableWithText(root, "客服电话");
        assertNotNull("no hot line entry", hotLine);

        // Registered only around the click and unregistered in finally, so the test instance is
        // not left on the default bus even when the click throws.
        EventBus.getDefault().register(this);
        try {
            hotLine.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(menu.isFinishing());
        assertNotNull(chosen);
        assertEquals(CustomServiceType.MENU12.getCode(), chosen.getTabType());
    }
}
