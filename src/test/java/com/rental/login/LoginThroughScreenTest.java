// Logging in through the login screen: phone, the code the backend sent, agreement ticked, login.
// The backend stand-in then holds the new user and the app keeps the token it gave.
package com.rental.login;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LoginThroughScreenTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void logsInWithTheSentCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.build("loginAction").go(host);
        android.content.Intent started = shadowOf(host).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();

        ((EditText) login.findViewById(R.id.phoneNum)).setText("13800001111");
        login.findViewById(R.id.next).performClick();
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return login.findViewById(R.id.input_code) != null;
        });

        String code;
        synchronized (Backend.class) {
            code = Backend.state().getAsJsonObject("verifyCodes").get("13800001111").getAsString();
        }
        ((EditText) login.findViewById(R.id.input_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.ckb_agreement)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return Integer.valueOf(1).equals(SharePreferencesUtil.get(app, "islogin", 0));
        });

        JsonObject user;
        synchronized (Backend.class) {
            user = Backend.state().getAsJsonObject("users").getAsJsonObject("13800001111");
        }
        assertEquals(user.get("fafaToken").getAsString(), SharePreferencesUtil.get(app, "token", ""));
        assertEquals("13800001111", SharePreferencesUtil.get(app, "phoneNo", ""));
        assertTrue(login.isFinishing());
    }
}
