/*
 * Opens the switch-city page on its own and checks that it lists the backend's cities and reports
 * a pick over EventBus. Unlike the sibling tests, it points both the API and file base URLs at the
 * backend it starts. The test instance subscribes only around the click, records the city name
 * from SelectedCityEvent, and expects the page to finish.
 */
package com.brarolix.hkr.activity;

import android.view.View;

import com.rental.theme.event.SelectedCityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The switch-city job: the backend's cities are listed, and picking one selects it and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class SwitchCityActivityTest {

    private String selected;

    @BeforeClass
    public static void startBackend() {
        String url = Backend.start();
        System.setProperty("hkr.api.base_url", url);
        System.setProperty("hkr.files.base_url", url);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Subscribe
    public void onSelected(SelectedCityEvent event) {
        selected = event.getSelectedCityName();
    }

    @Test
    public void listsTheCitiesAndPicksOne() throws Exception {
        SwitchCityActivity page = Robolectric.buildActivity(SwitchCityActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).toString().contains("上海"));
        assertTrue(texts(root).toString(), texts(root).toString().contains("北京"));

        // Registering only once the list has loaded, and unregistering in finally, keeps the
        // subscriber from outliving the test when the wait fails. If no event arrives, selected
        // stays null.
        EventBus.getDefault().register(this);
        try {
            pressableWithText(root, "上海").performClick();
            waitFor(page::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(page.isFinishing());
        assertEquals("上海", selected);
    }
}
