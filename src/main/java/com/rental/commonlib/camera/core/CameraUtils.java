package com.rental.commonlib.camera.core;

import android.hardware.Camera;

/**
 * Holds the one camera the preview has open.
 */
public class CameraUtils {

    private static Camera camera;

    /**
     * Opens the first camera facing the given way (Camera.CameraInfo facing), else the first
     * camera; null when none can be opened.
     */
    public static synchronized Camera openCamera(int facing) {
        releaseCamera();
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera;
    }

    public static synchronized Camera getCamera() {
        return camera;
    }

    public static synchronized void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
