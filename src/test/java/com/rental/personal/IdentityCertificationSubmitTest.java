// Manual identity and licence certification from the certification guide: in 北京, whose
// certification is not automatic, a new user signs in and opens a branch's vehicle list, where the
// guide shows after the first vehicle and opens the manual identity screen. The screen loads the
// certificate kinds, the user picks the front, back and selfie photos from the gallery (as the photo
// sheet hands them over) and submits. The photos go up to the upload host, the backend holds the
// submission as under review, and the screen shows the program's answer and closes. Back in the
// vehicle list, the guide now opens the manual licence screen; its two photos are submitted and
// held, and the guide is gone. A second new user, signed in after the first signs out, gets the
// identity guide again.
package com.rental.personal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.personal.activity.ArtificialCardCertificationActivity;
import com.rental.personal.activity.ArtificialDriveCertificationActivity;
import com.rental.personal.enu.PhotoType;
import com.rental.theme.event.AutoAuthenticationSelectPhotoEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.opened;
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
    public void theGuideLeadsANewUserThroughIdentityAndLicence() throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MapWindowActivity main = screen.get();
        MainScreens.locate(main, 39.983, 116.316, "110108", "北京市", "海淀区");
        MainScreens.logInFromTheMenu(main, "13800006666");
        screen.pause().resume();

        Activity identity = fromTheGuide(main, ArtificialCardCertificationActivity.class);
        TextView kind = identity.findViewById(R.id.tvSelectionName);
        waitFor(() -> kind.getText().length() > 0);
        pick(identity, PhotoType.TYPE_ID_FRONT.getCode(), "front");
        pick(identity, PhotoType.TYPE_ID_BACK.getCode(), "back");
        pick(identity, PhotoType.TYPE_SELF_PORTRAIT.getCode(), "self");
        waitFor(() -> identity.findViewById(R.id.btSubmit).isEnabled());
        identity.findViewById(R.id.btSubmit).performClick();
        waitFor(identity::isFinishing);

        assertTrue("the screen closes after the submission", identity.isFinishing());
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("身份认证信息提交成功"));
        synchronized (Backend.class) {
            JsonObject held = Backend.state().getAsJsonObject("certification").getAsJsonObject("13800006666");
            JsonObject submitted = held.getAsJsonObject("identity");
            assertEquals(2, submitted.get("status").getAsInt());
            assertEquals("审核中", submitted.get("statusDesc").getAsString());
            assertEquals(3, held.getAsJsonArray("uploads").size());
        }

        screen.pause().resume();
        Activity licence = fromTheGuide(main, ArtificialDriveCertificationActivity.class);
        TextView front = licence.findViewById(R.id.drive_card_front_describe);
        waitFor(() -> front.getText().length() > 0);
        pick(licence, PhotoType.TYPE_DRIVE_FRONT.getCode(), "licenceFront");
        pick(licence, PhotoType.TYPE_DRIVE_BACK.getCode(), "licenceBack");
        waitFor(() -> licence.findViewById(R.id.btSubmit).isEnabled());
        licence.findViewById(R.id.btSubmit).performClick();
        waitFor(licence::isFinishing);
        assertTrue("the licence screen closes after the submission", licence.isFinishing());
        synchronized (Backend.class) {
            JsonObject submitted = Backend.state().getAsJsonObject("certification").getAsJsonObject("13800006666").getAsJsonObject("driverLicense");
            assertEquals("审核中", submitted.get("statusDesc").getAsString());
            assertTrue(submitted.toString(), submitted.get("frontPhotoUrl").getAsString().startsWith("https://"));
        }

        screen.pause().resume();
        View list = branchList(main);
        assertNull("no guide once both are submitted", guide(list));

        // Another new user signs in after signing out: what the first submitted is not theirs.
        MainScreens.signOutFromTheMenu(main);
        MainScreens.logInFromTheMenu(main, "13800006667");
        screen.pause().resume();
        fromTheGuide(main, ArtificialCardCertificationActivity.class);
    }

    /** The user taps 中关村网点 on the map; its card lists the branch's vehicles, scrolled down to the last. */
    private static View branchList(MapWindowActivity main) throws Exception {
        View root = main.getWindow().getDecorView();
        if (texts(root).contains("[网点详情]")) { // the card left open: a tap on the map closes it
            MainScreens.map().tapMap(MainScreens.map().getCameraPosition().target);
            waitFor(() -> !texts(root).contains("[网点详情]"));
        }
        MainScreens.map().tapMarker(MainScreens.markerOf("中关村网点"));
        waitFor(() -> texts(root).contains("[京A·E1001]"));
        assertTrue(texts(root).toString(), texts(root).contains("[京A·E1001]"));
        RecyclerView list = root.findViewById(R.id.branchVehicleRentalList);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(root).contains("[京A·E1002]"));
        return root;
    }

    private static View guide(View list) {
        View guide = list.findViewById(R.id.iv_certification_guide);
        return guide != null && guide.isShown() ? guide : null;
    }

    /** The branch's vehicle list shows the guide; tapping it opens the screen. */
    private static <T extends Activity> T fromTheGuide(MapWindowActivity main, Class<T> type) throws Exception {
        View list = branchList(main);
        waitFor(() -> guide(list) != null);
        assertNotNull("the vehicle list shows the certification guide", guide(list));
        guide(list).performClick();
        return opened(main, type);
    }

    /** What the photo sheet posts after a gallery pick: the picked file for the given slot. */
    private static void pick(Activity screen, int photoType, String name) throws Exception {
        File file = new File(screen.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AutoAuthenticationSelectPhotoEvent event = new AutoAuthenticationSelectPhotoEvent();
        event.setSelectPhotoWay(AutoAuthenticationSelectPhotoEvent.PICK_PHONTO_TYPE_SECLECT_PICTURE);
        event.setPhotoType(photoType);
        event.setMark(screen.getClass().getSimpleName());
        event.setImagePathForSelectPicture(file.getAbsolutePath());
        EventBus.getDefault().post(event);
    }
}
