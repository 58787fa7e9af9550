// Manual identity certification: in 北京, whose certification is not automatic, a new user's login
// opens it. The screen loads the certificate kinds, the user picks the front,
// back and selfie photos from the gallery (as the photo sheet hands them over) and submits. The
// photos go up to the upload host, the backend holds the submission as under review, and the
// screen shows the program's answer and closes.
package com.rental.personal;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.personal.activity.ArtificialCardCertificationActivity;
import com.rental.personal.enu.PhotoType;
import com.rental.theme.event.AutoAuthenticationSelectPhotoEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class IdentityCertificationSubmitTest {

    @BeforeClass
    public static void startBackend() {
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void submittedIdentityIsHeldUnderReview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MapWindowActivity main = MainScreens.bootIntoMainScreen();
        MainScreens.locate(main, 39.983, 116.316, "110108", "北京市", "海淀区");
        CertificationThroughCameraTest.logInAsNewUser(main, "13800006666");
        Activity screen = CertificationThroughCameraTest.started(ArtificialCardCertificationActivity.class);
        TextView kind = screen.findViewById(R.id.tvSelectionName);
        waitFor(() -> kind.getText().length() > 0);

        pick(app, PhotoType.TYPE_ID_FRONT.getCode(), "front");
        pick(app, PhotoType.TYPE_ID_BACK.getCode(), "back");
        pick(app, PhotoType.TYPE_SELF_PORTRAIT.getCode(), "self");
        waitFor(() -> screen.findViewById(R.id.btSubmit).isEnabled());
        screen.findViewById(R.id.btSubmit).performClick();
        waitFor(screen::isFinishing);

        assertTrue("the screen closes after the submission", screen.isFinishing());
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("身份认证信息提交成功"));
        synchronized (Backend.class) {
            JsonObject held = Backend.state().getAsJsonObject("certification");
            JsonObject identity = held.getAsJsonObject("identity");
            assertEquals(2, identity.get("status").getAsInt());
            assertEquals("审核中", identity.get("statusDesc").getAsString());
            assertEquals(3, held.getAsJsonArray("uploads").size());
        }
    }

    /** What the photo sheet posts after a gallery pick: the picked file for the given slot. */
    private static void pick(Application app, int photoType, String name) throws Exception {
        File file = new File(app.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AutoAuthenticationSelectPhotoEvent event = new AutoAuthenticationSelectPhotoEvent();
        event.setSelectPhotoWay(AutoAuthenticationSelectPhotoEvent.PICK_PHONTO_TYPE_SECLECT_PICTURE);
        event.setPhotoType(photoType);
        event.setMark(ArtificialCardCertificationActivity.class.getSimpleName());
        event.setImagePathForSelectPicture(file.getAbsolutePath());
        EventBus.getDefault().post(event);
    }
}
