// The message center of a signed-in member lists the messages the backend holds.
package com.rental.message;

import android.app.Activity;
import android.view.View;

import com.chenenyu.router.Router;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import testsupport.Members;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void signedInMemberSeesTheHeldMessages() throws Exception {
        String phone = "13800002222";
        Members.signedIn("7", phone);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("messageCenter").go(host);
        android.content.Intent started = shadowOf(host).getNextStartedActivity();
        Activity messages = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        View root = messages.getWindow().getDecorView();

        waitFor(() -> texts(root).toString().contains("周末租车享8折，优惠券已放入您的账户。"));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("您的账户已开通，欢迎使用租车服务。"));
        assertTrue(shown, shown.contains("周末租车享8折，优惠券已放入您的账户。"));
    }
}
