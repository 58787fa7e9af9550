/*
 * Installs the application's crash handler, hands it an exception with a cause as if nothing on
 * the current thread caught it, and checks that CrashActivity starts with a message that begins
 * with the exception and includes its cause.
 */
package com.brarolix.hkr.activity;

import android.content.Intent;
import android.widget.TextView;

import com.brarolix.hkr.R;
import com.brarolix.hkr.application.MixedApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An exception nothing catches ends on the crash page ("crashPage") with its stack trace and causes. */
@RunWith(RobolectricTestRunner.class)
public class CrashPageTest {

    @Test
    public void anUncaughtExceptionShowsTheCrashPageWithItsTrace() {
        // Must run first so the default uncaught-exception handler is the application's.
        MixedApplication.getInstance().initCrashHandler();
        Throwable crash = new IllegalStateException("the order card lost its order", new NullPointerException("no order id"));
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        // The crash page is started from the application context, so the next started activity is
        // read from the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), intent.getComponent().getClassName());
        CrashActivity page = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        String shown = ((TextView) page.findViewById(R.id.msg)).getText().toString();
        assertTrue(shown, shown.startsWith("java.lang.IllegalStateException: the order card lost its order"));
        assertTrue(shown, shown.contains("Caused by: java.lang.NullPointerException: no order id"));
    }
}
