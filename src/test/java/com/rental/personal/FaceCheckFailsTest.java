// The temporary identity check: name and ID number, next, then the face check. The face-check
// stand-in can't start a check, so the program's own failure path shows its error page.
package com.rental.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rental.personal.activity.TempAutoAuthenticationActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class FaceCheckFailsTest {

    @BeforeClass
    public static void startBackend() {
        // Backend.start() returns the value stored under hkr.api.base_url, and it is set before
        // any screen is built in this class.
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void failedFaceCheckShowsTheErrorPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the screen is built, because setup() runs its
        // creation and resume steps at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(TempAutoAuthenticationActivity.class,
                new Intent(app, TempAutoAuthenticationActivity.class)).setup().get();
        waitFor(() -> screen.findViewById(R.id.et_temporary_user_name) != null);

        ((EditText) screen.findViewById(R.id.et_temporary_user_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_temporary_user_id)).setText("11010519491231002X");
        screen.findViewById(R.id.bt_temporary_next).performClick();

        // A one-element array lets the polling lambda hand out the view it found, since a lambda
        // can only capture effectively final locals.
        TextView[] error = new TextView[1];
        // Polls until the error view exists and shows text; an empty error view counts as not yet
        // shown, so the assertion below sees only the final message.
        waitFor(() -> {
            error[0] = errorText(screen.getWindow().getDecorView());
            return error[0] != null && error[0].getText().length() > 0;
        });
        assertEquals("活体检测启动失败", error[0].getText().toString());
        // Backend state is read under the Backend.class lock, as the other tests do, while the
        // backend may still be answering on its own thread.
        synchronized (Backend.class) {
            assertEquals("张三", Backend.state().getAsJsonObject("certification")
                    .getAsJsonObject("").getAsJsonObject("temporaryIdentity").get("name").getAsString());
        }
    }

    /**
     * Depth-first search of the view tree for the face-check error TextView. A match with empty
     * text inside a group is passed over and the search goes on to the next child, so the first
     * non-empty match wins; null means none was found.
     */
    private static TextView errorText(View v) {
        if (v.getId() == R.id.tv_scan_face_error_content && v instanceof TextView) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = errorText(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null && t.getText().length() > 0) return t;
            }
        }
        return null;
    }
}
