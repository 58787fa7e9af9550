/*
 * Shows a camera preview on this surface, opening the camera through CameraUtils with the chosen
 * facing once the surface exists, and releasing it when the surface is destroyed or onStop is
 * called. surfaceReady records whether a surface is available, so switchCamera and onStart only
 * open the camera when it can be shown. The camera object itself is obtained from CameraUtils;
 * this view keeps no reference to it.
 */
package com.rental.commonlib.camera.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The live picture of a camera (portrait). The camera opens when the surface is ready (after
 * onStart) and is released on onStop or when the surface goes away; tapping calls focus.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * The back camera is the default; a new facing takes effect on the next open.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean surfaceReady;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        addCallback();
    }

    public void addCallback() {
        getHolder().addCallback(this);
    }

    /** Camera.CameraInfo facing of the camera to show. */
    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    public void switchCamera() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Without a surface only the facing changes, and surfaceCreated opens that camera later.
        if (surfaceReady) {
            openCamera();
        }
    }

    public void onStart() {
        addCallback();
        // Reopens after onStop only when the surface has survived; otherwise surfaceCreated opens
        // the camera.
        if (surfaceReady && CameraUtils.getCamera() == null) {
            openCamera();
        }
    }

    public void onStop() {
        CameraUtils.releaseCamera();
    }

    public void startPreview() {
        Camera camera = CameraUtils.getCamera();
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void focus() {
        Camera camera = CameraUtils.getCamera();
        if (camera != null) {
            try {
                // A null callback starts focusing without waiting for its result.
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                // Focusing is not possible now (no preview running).
            }
        }
    }

    private void openCamera() {
        Camera camera = CameraUtils.openCamera(facing);
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            // Rotates the preview by 90 degrees to suit a portrait screen.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        CameraUtils.releaseCamera();
    }
}
