/*
 * Starts the photo builders from a bare host activity and reads back what they launched. The
 * picker test checks only the launch intent: its target screen, request code, and the count and
 * selection extras. The preview test goes further. It builds the pager from the captured intent,
 * deletes through its menu and reads the result the pager sets once back is pressed.
 */
package com.rental.commonlib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.example.picture.PhotoPickerActivity;
import com.rental.commonlib.picture.PhotoPagerActivity;
import com.rental.commonlib.picture.PhotoPicker;
import com.rental.commonlib.picture.PhotoPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing photos (feedback, reviews, head icon) and deleting one in the preview. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {

    @Test
    public void pickerOpensThePickerScreenWithTheChosenPhotos() {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList("/tmp/a.jpg"));
        // setShowCamera and setPreviewEnabled are set here but not asserted; only the count of 4
        // and the chosen list are read back, under "MAX_COUNT" and "ORIGINAL_PHOTOS".
        PhotoPicker.builder().setPhotoCount(4).setShowCamera(true).setPreviewEnabled(false).setSelected(chosen).start(from);

        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(PhotoPicker.REQUEST_CODE, next.requestCode);
        assertEquals(4, next.intent.getIntExtra("MAX_COUNT", 0));
        // List equality compares elements in order, so the extra must carry exactly the one chosen
        // path.
        assertEquals(chosen, next.intent.getStringArrayListExtra("ORIGINAL_PHOTOS"));
    }

    @Test
    public void deletingThePhotoShownLeavesTheOthers() {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoPreview.builder().setPhotos(new ArrayList<>(Arrays.asList("/tmp/a.jpg", "/tmp/b.jpg")))
                .setCurrentItem(1).setShowDeleteButton(true).start(from);
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPagerActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<PhotoPagerActivity> preview = Robolectric.buildActivity(PhotoPagerActivity.class, next).setup();
        // clickMenuItem selects the menu item whose id is 1 and returns whether the activity
        // handled it; the test takes that item to be delete, so a changed menu id fails here.
        assertTrue(shadowOf(preview.get()).clickMenuItem(1));
        // The result is read after back: RESULT_OK with the list left after removing index 1, so
        // ["/tmp/a.jpg"].
        preview.get().onBackPressed();

        assertTrue(preview.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview.get()).getResultCode());
        assertEquals(Arrays.asList("/tmp/a.jpg"), shadowOf(preview.get()).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }
}
