package com.rental.commonlib.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rental.commonlib.camera.JTakePhoto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the camera helpers: shows the camera's preview in a SurfaceView, takes a photo, saves it
 * as a JPEG in the app's cache (under the photo name set) and tells the JTakePhoto. The camera is
 * closed when the surface goes away.
 */
public abstract class CameraHelper implements SurfaceHolder.Callback {

    /** The photo is kept as the sensor gives it (landscape). */
    public static final int SHOOTING_DIRECTIONG_HORIZONTAL = 0;
    /** The photo is turned upright (portrait). */
    public static final int SHOOTING_DIRECTIONG_VERTICAL = 1;

    protected Context mcontext;
    protected SurfaceView mSurfaceView;
    protected SurfaceHolder mSurfaceHolder;
    /** Camera.CameraInfo facing: back (0) or front (1). */
    protected int side = Camera.CameraInfo.CAMERA_FACING_BACK;
    protected boolean cameraAble;
    protected int picWidth;
    protected int picHeight;
    protected JTakePhoto photInterface;

    private int shootingDirection = SHOOTING_DIRECTIONG_VERTICAL;
    private String photoName;
    private String savedFilePath;

    public CameraHelper(Context context, SurfaceView surfaceView) {
        mcontext = context;
        mSurfaceView = surfaceView;
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    protected abstract void initCamera();

    public abstract void closeCamera();

    public abstract void takePhoto();

    public abstract void refresh();

    public abstract void reSetSize(int width, int height);

    public abstract void turnSide();

    public abstract void turnLightOn();

    public abstract void turnLightOff();

    /**
     * Opens the camera and shows its preview at the given surface size.
     */
    public void initSize(int width, int height) {
        picWidth = width;
        picHeight = height;
        initCamera();
        reSetSize(width, height);
    }

    public void setShootingDirection(int shootingDirection) {
        this.shootingDirection = shootingDirection;
    }

    public void setPhotInterface(JTakePhoto photInterface) {
        this.photInterface = photInterface;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public int getSide() {
        return side;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    /** Path of the last photo saved, null before or when the last save failed. */
    public String getSavedFilePath() {
        return savedFilePath;
    }

    /**
     * Saves the JPEG data, turned upright for the vertical direction.
     */
    protected void saveImage(byte[] data) {
        File dir = mcontext.getExternalCacheDir() != null ? mcontext.getExternalCacheDir() : mcontext.getCacheDir();
        String name = photoName == null || photoName.isEmpty() ? "photo_" + System.currentTimeMillis() + ".jpg" : photoName;
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (shootingDirection == SHOOTING_DIRECTIONG_VERTICAL) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Matrix matrix = new Matrix();
                matrix.setRotate(side == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
                Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(data);
            }
            out.flush();
            savedFilePath = file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            savedFilePath = null;
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }
}
