package com.rental.scan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.rental.scan.camera.BeepManager;
import com.rental.scan.camera.CameraManager;

/**
 * Base of the scan screens: the camera preview runs while the screen is resumed, each frame is
 * decoded as a code, and a decoded code goes to handleDecode. A frame without a code asks for the
 * next one. Subclasses set their layout and preview views in initContent.
 */
public abstract class QrBaseActivity extends FragmentActivity {

    protected CameraManager cameraManager;
    protected BeepManager beepManager;
    protected SurfaceView scanPreview;
    protected LinearLayout scanContainer;
    protected FrameLayout scanCropView;
    protected View scanLine;

    private final MultiFormatReader reader = new MultiFormatReader();

    private final CameraManager.PreviewCallback decodeFrame = new CameraManager.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, int width, int height) {
            Result result = null;
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
            if (result != null) {
                handleDecode(result, new Bundle());
            } else if (cameraManager.isPreviewing()) {
                cameraManager.requestPreviewFrame(this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
        cameraManager = new CameraManager(getApplication());
        beepManager = new BeepManager(this);
    }

    protected abstract void initContent();

    public abstract void handleDecode(Result rawResult, Bundle bundle);

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeFrame);
    }

    @Override
    protected void onPause() {
        cameraManager.stopPreview();
        super.onPause();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }
}
