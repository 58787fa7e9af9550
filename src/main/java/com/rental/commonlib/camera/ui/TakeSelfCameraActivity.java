/*
 * Full-screen selfie screen: it shows a front-facing preview, takes one preview frame as the
 * photo, and lets the user keep or retake it. takePhoto hands the raw frame to a worker thread
 * that decodes and rotates it into mCropBitmap, then switches the buttons to the result layout on
 * the UI thread. Cancel restarts the preview and restores the capture buttons. Confirm writes
 * mCropBitmap as JPEG under the name from the fileName extra and returns its path in the filePath
 * extra. onResume and onPause start and stop the preview.
 */
package com.rental.commonlib.camera.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.commonlib.camera.R;
import com.rental.commonlib.camera.core.CameraPreview;
import com.rental.commonlib.camera.core.CameraUtils;
import com.rental.commonlib.camera.utils.CommonUtils;
import com.rental.commonlib.camera.utils.FileUtils;
import com.rental.commonlib.camera.utils.ImageUtils;

import java.io.File;

/**
 * Reached by the route name takeSelfCameraActivity; callers must supply a non-empty fileName
 * string extra.
 */
@Route(value = {"takeSelfCameraActivity"})
public class TakeSelfCameraActivity extends AppBaseActivity implements View.OnClickListener {

    private CameraPreview mCameraPreview;
    private View ivCameraClose;
    private View ivCameraSwitch;
    private View ivCameraTake;
    private View ivCameraResultCancel;
    private View ivCameraResultOk;
    // Target file name from the caller's intent, appended to the image cache directory in confirm.
    private String fileName;
    // Rotated photo written by the worker thread in takePhoto and read by confirm on the UI
    // thread.
    private Bitmap mCropBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen is set before init inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();
    }

    private void init() {
        setContentView(R.layout.take_self_camera);
        fileName = getIntent().getStringExtra("fileName");
        // A missing or empty name finishes the activity; finish() only schedules the close, so
        // init carries on binding views and listeners.
        if (TextUtils.isEmpty(fileName)) {
            finish();
        }
        initView();
        initListener();
    }

    private void initView() {
        mCameraPreview = findViewById(R.id.camera_preview);
        ivCameraClose = findViewById(R.id.iv_camera_close);
        ivCameraSwitch = findViewById(R.id.iv_camera_switch);
        ivCameraTake = findViewById(R.id.iv_camera_take);
        ivCameraResultCancel = findViewById(R.id.iv_camera_result_cancel);
        ivCameraResultOk = findViewById(R.id.iv_camera_result_ok);

        // Starts on the front camera; the switch button can change it, and takePhoto reads the
        // facing back to choose the rotation.
        mCameraPreview.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private void initListener() {
        mCameraPreview.setOnClickListener(this);
        ivCameraClose.setOnClickListener(this);
        ivCameraSwitch.setOnClickListener(this);
        ivCameraTake.setOnClickListener(this);

        ivCameraResultOk.setOnClickListener(this);
        ivCameraResultCancel.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        int id = v.getId();
        if (id == R.id.camera_preview) {
            // Tapping the preview asks it to focus.
            mCameraPreview.focus();
        } else if (id == R.id.iv_camera_close) {
            finish();
        } else if (id == R.id.iv_camera_take) {
            // Repeated quick taps are dropped: takePhoto runs only when isFastClick() returns
            // false.
            if (!CommonUtils.isFastClick()) {
                takePhoto();
            }
        } else if (id == R.id.iv_camera_result_ok) {
            confirm();
        } else if (id == R.id.iv_camera_result_cancel) {
            // Retake: the preview is re-enabled, its callback re-added and the preview restarted
            // before the capture buttons return.
            mCameraPreview.setEnabled(true);
            mCameraPreview.addCallback();
            mCameraPreview.startPreview();
            setTakePhotoLayout();
        } else if (id == R.id.iv_camera_switch) {
            mCameraPreview.switchCamera();
        }
    }

    private void takePhoto() {
        // Uses the Camera held by CameraUtils; with none open the tap does nothing.
        Camera currentCamera = CameraUtils.getCamera();
        if (currentCamera == null) {
            return;
        }
        // Disabled while the frame is processed; the cancel branch enables it again.
        mCameraPreview.setEnabled(false);
        // One-shot callback: only the next preview frame is delivered, and that raw frame becomes
        // the photo instead of a takePicture JPEG.
        currentCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] bytes, Camera camera) {

                // The preview size is read before stopPreview so the raw frame can be decoded with
                // its real dimensions.
                final Camera.Size size = camera.getParameters().getPreviewSize();
                camera.stopPreview();
                // Decoding and rotating run off the UI thread; only the layout change is posted
                // back.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int width = size.width;
                        int height = size.height;
                        mCropBitmap = ImageUtils.getBitmapFromByte(bytes, width, height);

                        Matrix matrix = new Matrix();
                        // Front frames turn 270 degrees and back frames 90, so a 1280x720 frame
                        // becomes a 720x1280 portrait bitmap either way.
                        matrix.setRotate(mCameraPreview.getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);

                        // createBitmap over the full source with the matrix replaces the decoded
                        // bitmap with its rotated copy; filter true smooths the resampling.
                        mCropBitmap = Bitmap.createBitmap(mCropBitmap, 0, 0, mCropBitmap.getWidth(), mCropBitmap.getHeight(), matrix, true);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setCropLayout();
                            }
                        });

                    }
                }).start();

            }
        });
    }


    // Result state: hides switch, shutter and close and shows OK and cancel; each visibility
    // change is paired with a VdsAgent call for the same view and value.
    private void setCropLayout() {

        ivCameraSwitch.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ivCameraSwitch, View.GONE);
        ivCameraResultOk.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ivCameraResultOk, View.VISIBLE);
        ivCameraResultCancel.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ivCameraResultCancel, View.VISIBLE);
        ivCameraTake.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ivCameraTake, View.GONE);
        ivCameraClose.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ivCameraClose, View.GONE);
    }

    // Capture state, the reverse of setCropLayout, ending with a focus request on the restarted
    // preview.
    private void setTakePhotoLayout() {
        ivCameraSwitch.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ivCameraSwitch, View.VISIBLE);
        ivCameraResultOk.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ivCameraResultOk, View.GONE);
        ivCameraResultCancel.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ivCameraResultCancel, View.GONE);
        ivCameraTake.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ivCameraTake, View.VISIBLE);
        ivCameraClose.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ivCameraClose, View.VISIBLE);
        mCameraPreview.focus();
    }

    private void confirm() {
        // Path is the image cache directory, a separator and fileName, so fileName self.jpg gives
        // cacheDir/self.jpg.
        StringBuffer outputFile = new StringBuffer().append(FileUtils.getImageCacheDir(this)).append(File.separator).append(fileName);
        String saveFilePath = outputFile.toString();
        // If the save fails, the activity stays open on the result buttons, tells the user and sets
        // no result.
        boolean isSave = ImageUtils.save(mCropBitmap, saveFilePath, Bitmap.CompressFormat.JPEG);
        if (isSave) {
            // On success the caller receives RESULT_OK with the saved path in the filePath extra.
            Intent intent = new Intent();
            intent.putExtra("filePath", saveFilePath);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, "图片保存失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is started on every resume and stopped on every pause, so it runs only while
        // the screen is in the foreground.
        if (mCameraPreview != null) {
            mCameraPreview.onStart();
        }
    }

    @Override
    protected void onPause() {
        // The preview is stopped before the superclass pause runs.
        if (mCameraPreview != null) {
            mCameraPreview.onStop();
        }
        super.onPause();
    }
}
