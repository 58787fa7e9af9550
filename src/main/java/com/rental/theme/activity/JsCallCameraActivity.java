/*
 * Lets a web page get one photo from the camera or the album and returns it to the page. onCreate
 * registers with EventBus and shows the camera/album chooser; EventBus then delivers the page's
 * CompletionHandler from its sticky event. The chooser's buttons either start the camera screen or
 * the system picker, or cancel. onActivityResult turns the returned path into a scaled bitmap and
 * a JPEG data url. answer() is the single exit: it completes the handler at most once and finishes
 * the screen.
 */
package com.rental.theme.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.chenenyu.router.Router;
import com.rental.theme.component.CameraAndAlbumSelectorDialog;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.ImageCompressUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;

import wendu.dsbridge.CompletionHandler;

/**
 * Opened by a web page (JsApi.openCameraAndAlbum) to get a photo: the user takes one with the
 * camera screen or picks one from the album. The page's handler (a sticky event) gets the photo as
 * a JPEG data url, or "" when the user cancels.
 */
public class JsCallCameraActivity extends AppBaseActivity implements JConfirmEvent {

    /**
     * Request codes that tell the two result sources apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    /**
     * Null until the sticky event arrives, and set back to null once answered.
     */
    private CompletionHandler<String> handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering makes EventBus deliver the sticky handler event to onPageHandler.
        EventBus.getDefault().register(this);
        // After a recreation the fragment manager restores the dialog itself, so showing it again
        // here would stack a second chooser.
        if (savedInstanceState == null) {
            CameraAndAlbumSelectorDialog dialog = new CameraAndAlbumSelectorDialog();
            dialog.setEvent(this);
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "cameraAndAlbum");
        }
    }

    /**
     * The page's handler, posted sticky by JsApi before this screen opens.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(sticky = true)
    public void onPageHandler(CompletionHandler handler) {
        // Removing the sticky event keeps a later screen from receiving and answering the same
        // handler.
        EventBus.getDefault().removeStickyEvent(handler);
        this.handler = handler;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void executeConfirm() {
        Bundle bundle = new Bundle();
        // The timestamp gives each capture its own file name, for example
        // js_photo_1700000000000.jpg.
        bundle.putString("fileName", "js_photo_" + System.currentTimeMillis() + ".jpg");
        // The camera screen is expected to return the saved file's path in the "filePath" extra,
        // which onActivityResult reads.
        Router.build("jsCameraActivity").with(bundle).requestCode(REQUEST_CAMERA).go(this);
    }

    @Override
    public void executeMiddle() {
        // ACTION_GET_CONTENT returns a content Uri in the result's data, not a file path.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void executeCancel() {
        answer("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null on a cancelled or empty result, which leads to an empty answer.
        String path = null;
        if (resultCode == RESULT_OK && data != null) {
            path = requestCode == REQUEST_CAMERA ? data.getStringExtra("filePath")
                    : ImageCompressUtil.getRealFilePath(this, data.getData());
        }
        // A path that cannot be decoded also gives null, so every failure answers "" rather than
        // leaving the page waiting.
        Bitmap bitmap = path == null ? null : ImageCompressUtil.getSmallBitmap(path);
        if (bitmap == null) {
            answer("");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 JPEG; the data url carries these bytes, not the original file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the Base64 on one line, so the data url has no line breaks.
        answer("data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
    }

    private void answer(String result) {
        // Without a handler the screen still finishes, and the result is dropped.
        if (handler != null) {
            handler.complete(result);
            handler = null;
        }
        finish();
    }
}
