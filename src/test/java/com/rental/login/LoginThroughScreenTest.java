// Logging in through the login screen: phone, the code the backend sent, agreement ticked, login.
// The backend stand-in then holds the new user and the app keeps the token it gave.
package com.rental.login;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.login.activity.LoginActivity;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.opened;
import static testsupport.Screens.tap;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LoginThroughScreenTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** From the main screen's menu: phone, the code sent, agreement ticked, login. */
    @Test
    public void logsInWithTheSentCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainScreens.logInFromTheMenu(MainScreens.bootIntoMainScreen(), "13800001111");
        assertEquals(1, SharePreferencesUtil.get(app, "islogin", 0));

        JsonObject user;
        synchronized (Backend.class) {
            user = Backend.state().getAsJsonObject("users").getAsJsonObject("13800001111");
        }
        assertEquals(user.get("fafaToken").getAsString(), SharePreferencesUtil.get(app, "token", ""));
        assertEquals("13800001111", SharePreferencesUtil.get(app, "phoneNo", ""));
    }

    /** From the main screen's menu, a code other than the one sent: the app's wrong-code message, nobody logged in. */
    @Test
    public void aWrongCodeIsRefused() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        main.findViewById(R.id.slide_button).performClick();
        LoginActivity login = opened(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.phoneNum)).setText("13800002222");
        login.findViewById(R.id.next).performClick();
        waitFor(() -> login.findViewById(R.id.input_code) != null);
        String sent;
        synchronized (Backend.class) {
            sent = Backend.state().getAsJsonObject("verifyCodes").get("13800002222").getAsString();
        }
        ((EditText) login.findViewById(R.id.input_code)).setText(sent.equals("0000") ? "1111" : "0000");
        ((CheckBox) login.findViewById(R.id.ckb_agreement)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("验证码错误或已失效"));

        assertTrue(texts(ShadowToast.getLatestToast().getView()).toString(), texts(ShadowToast.getLatestToast().getView()).contains("验证码错误或已失效"));
        assertFalse(login.isFinishing());
        assertEquals(0, SharePreferencesUtil.get(main, "islogin", 0));
        synchronized (Backend.class) {
            assertFalse(Backend.state().getAsJsonObject("users").has("13800002222"));
        }
    }

    /** From the main screen's menu, the phone typed, its last digit taken back and next tapped: nothing is sent. */
    @Test
    public void anIncompletePhoneIsNotSent() throws Exception {
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        main.findViewById(R.id.slide_button).performClick();
        LoginActivity login = opened(main, LoginActivity.class);
        EditText phone = login.findViewById(R.id.phoneNum);
        phone.setText("13800003333");
        phone.setText("1380000333");
        tap(login.findViewById(R.id.next));
        // The user completes the number and goes on to the code page.
        phone.setText("13800003333");
        tap(login.findViewById(R.id.next));
        waitFor(() -> login.findViewById(R.id.input_code) != null);

        synchronized (Backend.class) {
            JsonObject codes = Backend.state().getAsJsonObject("verifyCodes");
            assertFalse(codes.toString(), codes.has("1380000333"));
            assertTrue(codes.toString(), codes.has("13800003333"));
        }
    }
}
