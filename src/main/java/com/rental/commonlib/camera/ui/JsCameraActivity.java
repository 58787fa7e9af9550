/*
 * Runs a full-screen camera screen with a camera switch that captures one whole preview frame and
 * returns it as a JPEG, with no cropping. takePhoto pulls a single preview frame, then decodes and
 * rotates it on a worker thread into mCropBitmap. It then swaps the shutter, switch and close
 * buttons for OK and cancel. confirm writes mCropBitmap to the image cache directory under the
 * "fileName" extra and returns the path as "filePath" with RESULT_OK. Cancel restarts the preview
 * and brings the shooting buttons back.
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
import com.rental.commonlib.R;
import com.rental.commonlib.camera.core.CameraPreview;
import com.rental.commonlib.camera.core.CameraUtils;
import com.rental.commonlib.camera.utils.CommonUtils;
import com.rental.commonlib.camera.utils.FileUtils;
import com.rental.commonlib.camera.utils.ImageUtils;
import com.rental.theme.activity.AppBaseActivity;

import java.io.File;

@Route("jsCameraActivity")
public class JsCameraActivity extends AppBaseActivity implements View.OnClickListener {

    private CameraPreview mCameraPreview;
    private View ivCameraClose;
    private View ivCameraSwitch;
    private String fileName;
    private View ivCameraTake;
    /**
     * Holds the whole rotated frame; written on the worker thread in takePhoto and read by
     * confirm.
     */
    private Bitmap mCropBitmap;
    private View ivCameraResultOk;
    private View ivCameraResultCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }

    private void init() {
        setContentView(R.layout.take_self_camera);

        fileName = getIntent().getStringExtra("fileName");
        // finish() only schedules closing, so initView and initListener still run after it for an
        // empty name.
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
        // Sets the starting camera; takePhoto later reads getFacing() to choose the rotation
        // angle.
        mCameraPreview.setFacing(0);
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
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.camera_preview) {
            mCameraPreview.focus();
        } else if (i == R.id.iv_camera_close) {
            finish();
        } else if (i == R.id.iv_camera_take) {
            if (!CommonUtils.isFastClick()) {
                takePhoto();
            }
        } else if (i == R.id.iv_camera_result_ok) {
            confirm();
        } else if (i == R.id.iv_camera_result_cancel) {
            mCameraPreview.setEnabled(true);
            mCameraPreview.addCallback();
            mCameraPreview.startPreview();
            setTakePhotoLayout();
        } else if (i == R.id.iv_camera_switch) {
            // Changes which camera getFacing() reports, so later captures get the rotation for the
            // new camera.
            mCameraPreview.switchCamera();
        }
    }

    private void takePhoto() {
        Camera currentCamera = CameraUtils.getCamera();
        if (currentCamera == null) {
            return;
        }
        // Blocks tap-to-focus clicks until cancel re-enables the view.
        mCameraPreview.setEnabled(false);
        currentCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera camera) {
                final Camera.Size size = camera.getParameters().getPreviewSize();
                // After this no further frames arrive until cancel calls startPreview again.
                camera.stopPreview();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int previewWidth = size.width;
                        int previewHeight = size.height;
                        mCropBitmap = ImageUtils.getBitmapFromByte(data, previewWidth, previewHeight);
                        Matrix matrix = new Matrix();
                        // Facing 0 rotates by 270 degrees and any other facing by 90. Either turn
                        // swaps the sides, so a 1280x720 frame becomes a 720x1280 bitmap.
                        matrix.setRotate(mCameraPreview.getFacing() == 0 ? 270 : 90);
                        // createBitmap with a matrix returns a new bitmap; the field now holds the
                        // rotated copy, and filtering is on for the resample.
                        mCropBitmap = Bitmap.createBitmap(mCropBitmap, 0, 0, mCropBitmap.getWidth(), mCropBitmap.getHeight(), matrix, true);
                        // The button swap must run on the main thread, so it is posted there after
                        // the bitmap is ready.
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

    /**
     * 设置拍照后的控件
     */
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

    /**
     * 设置拍照布局
     */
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


    /**
     * 确认
     */
    private void confirm() {
        // The path is cache dir + separator + fileName, the name init already checked as
        // non-empty.
        StringBuffer stringBuffer = new StringBuffer();
        String imagePath = stringBuffer.append(FileUtils.getImageCacheDir(JsCameraActivity.this)).append(File.separator).append(fileName).toString();
        // The save runs on the UI thread here. On failure a toast shows and the OK and cancel
        // buttons stay, so the user can retry or retake.
        if (ImageUtils.save(mCropBitmap, imagePath, Bitmap.CompressFormat.JPEG)) {
            Intent intent = new Intent();
            intent.putExtra("filePath",imagePath);
            setResult(RESULT_OK,intent);
            finish();
        } else {
            Toast.makeText(this, "图片保存失败，请重试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the preview's camera work on each resume and stops it on pause, before
        // super.onPause.
        if (null != mCameraPreview) {
            mCameraPreview.onStart();
        }
    }

    @Override
    protected void onPause() {
        if (null != mCameraPreview) {
            mCameraPreview.onStop();
        }
        super.onPause();
    }
}
