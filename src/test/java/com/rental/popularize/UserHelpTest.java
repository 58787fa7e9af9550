// Help: the help screen opens the help page at the address the backend gives.
package com.rental.popularize;

import com.rental.popularize.activity.UserHelpActivity;
import com.rental.theme.component.webview.IProgressWebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class UserHelpTest {

    private static String baseUrl;

    /**
     * Starts the backend once for the class and stores its address in the system property. The
     * property is set before any activity is built, since the assertion below expects the help
     * page's address to begin with this value.
     */
    @BeforeClass
    public static void startBackend() {
        baseUrl = Backend.start();
        System.setProperty("hkr.api.base_url", baseUrl);
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void helpPageOpensAtTheBackendsAddress() throws Exception {
        UserHelpActivity page = Robolectric.buildActivity(UserHelpActivity.class).setup().get();
        IProgressWebView web = page.findViewById(R.id.help_webview);
        // Loading may not be finished when setup() returns, so the test polls until the web view
        // reports an address before comparing it.
        waitFor(() -> web.getUrl() != null);
        assertEquals(baseUrl + "help/1", web.getUrl());
    }
}
