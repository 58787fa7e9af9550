// About us and the platform's agreements: the user protocol page loads the address the backend
// gives, and the more screen lists the agreements and licences the backend holds.
package com.rental.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.rental.aboutus.activity.ProtocolPreviewActivity;
import com.rental.popularize.activity.MoreActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class AboutUsAndAgreementsTest {

    /**
     * Set by MainScreens.startBackend. The protocol page's loaded URL must equal this plus
     * agreements/user-agreement.
     */
    private static String baseUrl;

    @BeforeClass
    public static void startBackend() {
        baseUrl = MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void userProtocolShowsTheBackendsPage() throws Exception {
        MapWindowActivity main = signedInMenu();
        // 关于我们 in the opened menu starts the about screen, which open builds from the recorded
        // intent.
        pressableWithText(main.findViewById(R.id.guide_parent), "关于我们").performClick();
        Activity about = open(shadowOf(main).getNextStartedActivity());
        View root = about.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).contains("关于我们"));
        // The version is compared as shown, 版本 4.50.4.
        assertTrue(texts(root).toString(), texts(root).contains("版本 4.50.4"));

        about.findViewById(R.id.hkrWebpageButton).performClick();
        Activity protocol = open(shadowOf(about).getNextStartedActivity());
        // The WebView is not looked up by id; find returns the first one in the protocol screen's
        // view tree.
        WebView web = find(protocol.getWindow().getDecorView(), WebView.class);
        // The URL can load after setup, so the test polls the shadow's last loaded URL before
        // comparing.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(baseUrl + "agreements/user-agreement", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void moreScreenListsTheAgreementsAndLicences() throws Exception {
        MapWindowActivity main = signedInMenu();
        pressableWithText(main.findViewById(R.id.guide_parent), "更多").performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = more.getWindow().getDecorView();

        pressableWithText(root, "平台服务协议").performClick();
        // peekNextStartedActivity waits without consuming the intent, so the
        // getNextStartedActivity call that follows still receives it.
        waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        Activity agreements = open(shadowOf(more).getNextStartedActivity());
        // The list fills from the backend after the screen opens. The wait keys on 《隐私政策》, and
        // then both titles are checked.
        waitFor(() -> texts(agreements.getWindow().getDecorView()).toString().contains("《隐私政策》"));
        String shown = texts(agreements.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("[《用户协议》]") && shown.contains("[《隐私政策》]"));
        // An agreement opens as the backend's document in the preview screen.
        pressableWithText(agreements.getWindow().getDecorView(), "《用户协议》").performClick();
        // The controller is kept, not only the activity, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<?> preview = Robolectric.buildActivity(ProtocolPreviewActivity.class,
                shadowOf(agreements).getNextStartedActivity()).setup();
        PDFView pdf = preview.get().findViewById(com.rental.aboutus.R.id.pdfView);
        // The page count stays 0 until the document has loaded; the backend's document has one
        // page.
        waitFor(() -> pdf.getPageCount() > 0);
        assertEquals(1, pdf.getPageCount());
        // The back area leaves it; closing the document on the way out does not crash.
        preview.get().findViewById(com.rental.aboutus.R.id.leftBtn).performClick();
        assertTrue(preview.get().isFinishing());
        // Finishing alone does not run the later lifecycle steps under Robolectric, so they are
        // driven by hand here.
        preview.pause().stop().destroy();

        // The more screen is still open, and root still belongs to it after the preview closed.
        pressableWithText(root, "证照信息").performClick();
        waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        Activity licences = open(shadowOf(more).getNextStartedActivity());
        waitFor(() -> texts(licences.getWindow().getDecorView()).toString().contains("[《营业执照》]"));
        assertTrue(texts(licences.getWindow().getDecorView()).toString(),
                texts(licences.getWindow().getDecorView()).toString().contains("[《营业执照》]"));
    }

    /** The app started and located in 上海, the seed's member logged in from the menu, whose menu is opened. */
    private static MapWindowActivity signedInMenu() throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MapWindowActivity main = screen.get();
        MainScreens.locateInShanghai(main);
        MainScreens.logInFromTheMenu(main, "13800000000");
        // The main screen is paused and resumed after the login before the menu is opened.
        screen.pause().resume();
        main.findViewById(R.id.slide_button).performClick();
        // The menu counts as ready once its 更多 entry is listed.
        waitFor(() -> texts(main.findViewById(R.id.guide_parent)).contains("[更多]"));
        return main;
    }

    /**
     * Builds whichever class the intent names, so callers need not know the screen type. It throws
     * ClassNotFoundException for a name not on the classpath, and asSubclass fails for a class
     * that is not an Activity.
     */
    private static Activity open(Intent started) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                .setup().get();
    }

    /**
     * Depth-first search: the view itself first, then each child in order. It returns the first
     * match, or null when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
