/*
 * Holds two independent cases on the theme module's web screens, neither of which uses a backend.
 * The first routes "H5Page" from a plain FragmentActivity with an about:blank address, reads the
 * started intent from the shadow and builds H5Activity from it. It then checks that the screen
 * holds an IProgressWebView and stays open. The second posts a sticky CompletionHandler on the
 * default EventBus before JsCallCameraActivity starts, cancels the dialog the screen shows and
 * checks for a single empty-string answer and a finishing screen.
 */
package com.rental.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.chenenyu.router.Router;
import com.rental.theme.activity.H5Activity;
import com.rental.theme.activity.JsCallCameraActivity;
import com.rental.theme.component.webview.IProgressWebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.waitFor;

/** The theme's web page screen ("H5Page") and a page asking for a photo. */
@RunWith(RobolectricTestRunner.class)
public class WebPageAndPhotoFromPageTest {

    @Test
    public void h5PageRouteShowsTheWebPage() throws Exception {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("Intent_Request_Url", "about:blank");
        // Under Robolectric the started activity is only recorded, not launched, so the test
        // fetches the intent and builds H5Activity from it by hand.
        Router.build("H5Page").with(bundle).go(from);

        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("H5Page opens no screen", next);
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        H5Activity page = Robolectric.buildActivity(H5Activity.class, next).setup().get();
        waitFor(() -> page.findViewById(com.rental.theme.R.id.webview) != null);
        assertTrue(page.findViewById(com.rental.theme.R.id.webview) instanceof IProgressWebView);
        assertTrue(!page.isFinishing());
    }

    @Test
    public void cancellingThePhotoChoiceAnswersThePageWithNothing() throws Exception {
        List<String> answers = new ArrayList<>();
        // The handler is posted sticky before the screen exists, since EventBus delivers sticky
        // events to subscribers that register later.
        EventBus.getDefault().postSticky(new CompletionHandler<String>() {
            @Override public void complete(String result) { answers.add(result); }
            // Recording null here lets the test tell a bare complete() apart from an empty-string
            // answer.
            @Override public void complete() { answers.add(null); }
            @Override public void setProgressData(String data) { }
        });
        JsCallCameraActivity screen = Robolectric.buildActivity(JsCallCameraActivity.class).setup().get();
        waitFor(() -> shownDialog(screen) != null);
        assertNotNull(pressableWithText(shownDialog(screen).getWindow().getDecorView(), "拍照"));

        pressableWithText(shownDialog(screen).getWindow().getDecorView(), "取消").performClick();

        assertEquals(1, answers.size());
        // Cancelling must answer through complete(String) with an empty string, not through
        // complete() with no argument.
        assertEquals("", answers.get(0));
        assertTrue(screen.isFinishing());
    }
}
