/*
 * Drives the selfie camera the way a caller reaches it. A bare host activity starts it through the
 * router by its key, with a bundle and a request code, and the test captures the intent that was
 * started. It then builds the camera screen from that intent, checks it shows its lens-switch
 * label, and expects the close button to finish it.
 */
package com.rental.commonlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.chenenyu.router.Router;
import com.rental.commonlib.camera.ui.TakeSelfCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.texts;

/** The selfie camera screen as the certification screens open it, and closing it. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    @Test
    public void selfieCameraOpensByItsKeyAndCloses() {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("fileName", "self.jpg");
        // The test relies on the request code making the router start the screen for a result,
        // since getNextStartedActivityForResult only returns intents started that way.
        Router.build("takeSelfCameraActivity").with(bundle).requestCode(7).go(from);
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(TakeSelfCameraActivity.class.getName(), next.getComponent().getClassName());

        // Building the camera from the captured intent hands it the extras the router set,
        // including "fileName".
        TakeSelfCameraActivity camera = Robolectric.buildActivity(TakeSelfCameraActivity.class, next).setup().get();
        // The bracketed form is how texts lists this label, and the same form is matched on other
        // screens in these tests; the full text list is the failure message.
        assertTrue(texts(camera.getWindow().getDecorView()).toString(), texts(camera.getWindow().getDecorView()).contains("[切换镜头]"));
        camera.findViewById(R.id.iv_camera_close).performClick();
        assertTrue(camera.isFinishing());
    }
}
