/*
 * Runs photo capture with the older android.hardware.Camera API on a SurfaceView. initCamera opens
 * the front camera when side asks for it, falling back to the default camera, and sets a 90-degree
 * display. reSetSize then applies JPEG format, frame rate, picture and preview sizes and starts
 * the preview. takePhoto starts autofocus alongside a fallback timer; whichever fires first takes
 * the picture, and pictureCallBack stops the preview, saves the JPEG and notifies photInterface.
 * The inherited cameraAble flag gates resizing, switching and the timer's shot, and closeCamera
 * clears it.
 */
package com.rental.commonlib.camera.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.rental.theme.component.JMessageNotice;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Camera1Helper extends CameraHelper {
    private static final String TAG = "Camera1Helper";

    private Camera mcamera;

    private Timer timer;

    /**
     * Focus timeout in ms for the fallback timer: 5000 at first, then replaced by each measured
     * autofocus duration.
     */
    private long outTime=5000;
    /**
     * Added to outTime, so the first timeout is 5100 ms and a 1200 ms focus makes the next one
     * 1300 ms.
     */
    private final long outTimeOffset=100;
    /**
     * Timer-run counter reset by takePhoto; the timer's shot needs it above 0.
     */
    private int time;
    /**
     * Moment takePhoto started autofocus, used to measure how long focusing took.
     */
    private long startTime;

    public Camera1Helper(Context context, SurfaceView surfaceView) {
        super(context, surfaceView);
    }

    @Override
    protected void initCamera() {
        try {
            // The front camera is searched only when side is front-facing; with no front camera,
            // or any other side, Camera.open() takes the first back-facing camera.
            if (side == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                int frontCamera = FindFrontCamera();
                if (frontCamera != -1) {
                    mcamera = Camera.open(frontCamera);
                } else {
                    mcamera = Camera.open();
                }
            } else {
                mcamera = Camera.open();
            }
            // Set only after open succeeds; an exception leaves it false and shows a notice
            // instead.
            cameraAble = true;
            //开启相机默认竖屏显示
            mcamera.setDisplayOrientation(90);
        } catch (Exception e) {
            Log.i(TAG, "initCamera: "+e.getMessage());
            cameraAble = false;
            new JMessageNotice(mcontext, "Camera not available").show();
        }
    }

    /**
     * Returns the index of the first supported picture size whose width equals the requested
     * width; without a match it returns the middle index, e.g. 3 for 7 sizes or 2 for 5.
     */
    private int getPictureSize(List<Camera.Size> list, int width) {
        int pictureSize = -1;

        for (int i = 0; i < list.size(); i++) {
            if (Math.abs(width - list.get(i).width) == 0) {
                pictureSize = i;
                break;
            }
        }
        if (pictureSize == -1) {
            //没找到预计的分辨率时，取列表中间的一个
            pictureSize = list.size()/2;
        }
        return pictureSize;
    }

    /**
     * Picks a preview size: an exact match on the surface dimensions, otherwise the size whose
     * width/height ratio is nearest.
     */
    private Camera.Size getCloselyPreSize(boolean isPortrait, int surfaceWidth,
                                          int surfaceHeight, List<Camera.Size> preSizeList) {
        // In portrait the surface dimensions are swapped, so a 1080x1920 surface is compared as
        // 1920x1080 against the camera's size list.
        if (isPortrait) {
            int tempSurfaceWidth = surfaceWidth;
            surfaceWidth = surfaceHeight;
            surfaceHeight = tempSurfaceWidth;
        }
        for (Camera.Size size : preSizeList) {
            if ((size.width == surfaceWidth) && size.height == surfaceHeight) {
                return size;
            }
        }

        // 得到与传入的宽高比最接近的size
        float reqRatio = ((float) surfaceWidth) / surfaceHeight;
        // Example: a target of 1920/1080 ≈ 1.78 picks 1280x720 (1.78) over 640x480 (1.33); the
        // strict comparison keeps the first size on ties.
        float curRatio, deltaRatio;
        float deltaRatioMin = Float.MAX_VALUE;
        Camera.Size retSize = null;
        for (Camera.Size size : preSizeList) {
            curRatio = ((float) size.width) / size.height;
            deltaRatio = Math.abs(reqRatio - curRatio);
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio;
                retSize = size;
            }
        }
        return retSize;
    }

    @Override
    public void closeCamera() {
        if (mcamera != null) {
            // The timer is stopped before release so its task does not reach a released camera;
            // clearing cameraAble also blocks that task, reSetSize and turnSide.
            if (timer != null) {
                Utils.stopScheduleTask(timer);
            }
            mcamera.stopPreview();
            mcamera.setPreviewCallback(null);
            mcamera.release();
            mcamera = null;
            cameraAble=false;
        }
    }

    @Override
    public void takePhoto() {
        try {
            if (mcamera != null) {
                // Resets the counter and stamps the start so onAutoFocus can measure the focus
                // time.
                resetTime();
                startTime=System.currentTimeMillis();
                mcamera.autoFocus(focusCallback);
                // A daemon timer scheduled outTime+outTimeOffset ms out provides a fallback shot
                // if autofocus does not report back.
                timer= new Timer(true);
                // 对焦超时后直接拍照
                Utils.startScheduleTask(timer, outTime+outTimeOffset, new TimerTask() {
                    @Override
                    public void run() {
                        // The shot is taken only from the task's second run on, because time
                        // starts at 0 and is incremented after the check; cameraAble must still be
                        // true.
                        if(time>0&&cameraAble) {
                            mcamera.cancelAutoFocus();
                            // Autofocus is cancelled and the picture taken without waiting for
                            // focus, then the timer is stopped so the task doesn't fire again.
                            mcamera.takePicture(null, null, null, pictureCallBack);
                            Utils.stopScheduleTask(timer);
                        }
                        time++;
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Autofocus result: stops the fallback timer, stores the measured focus time as the next
     * outTime, and takes the picture whether focus succeeded or not.
     */
    private Camera.AutoFocusCallback focusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Utils.stopScheduleTask(timer);
            outTime = System.currentTimeMillis()-startTime;
            if (success) {
                // Both branches send the JPEG to pictureCallBack; the three-argument form passes
                // shutter, raw and JPEG callbacks, the four-argument form adds a postview
                // callback.
                camera.takePicture(null, null, pictureCallBack);
            } else {
                camera.takePicture(null, null, null, pictureCallBack);
            }

        }
    };

    private void resetTime() {
        time=0;
    }

    private Camera.PictureCallback pictureCallBack = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            // The preview stays stopped on the taken frame until refresh restarts it.
            mcamera.stopPreview();
            saveImage(data);
            if (photInterface != null) {
                photInterface.doAfterTakePhoto();
            }
        }
    };

    @Override
    public void refresh() {
        if (mcamera != null) {
            mcamera.startPreview();
        }
    }

    /**
     * Applies sizes only when a camera opened; the request is stored in picWidth and picHeight so
     * turnSide can reapply it to a new camera.
     */
    @Override
    public void reSetSize(final int width,final int height) {
        if (!cameraAble) {
            return;
        }

        int orientation=mcontext.getResources().getConfiguration().orientation;
        boolean isPortrait=orientation== Configuration.ORIENTATION_PORTRAIT;

        this.picWidth = width;
        this.picHeight = height;
        if (mcamera != null) {
            try {
                // Fixes the surface at the requested size and attaches it as the preview display.
                mSurfaceHolder.setFixedSize(width, height);  //预览大小設置
                mcamera.setPreviewDisplay(mSurfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Camera.Parameters parameters = mcamera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        // Uses the first frame-rate range in the camera's supported list.
        parameters.setPreviewFpsRange(fpsRanges.get(0)[0], fpsRanges.get(0)[1]);

        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        // The picture size is chosen by width alone, through getPictureSize.
        int size = getPictureSize(pictureSizes, width);
        parameters.setPictureSize(pictureSizes.get(size).width, pictureSizes.get(size).height);

        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size  maxPreviewSize= getCloselyPreSize(isPortrait, width, height, previewSizes);

        FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams)
                mSurfaceView.getLayoutParams();
        // The view is measured with the chosen preview size, whose dimensions are in the camera's
        // orientation.
        mSurfaceView.measure(maxPreviewSize.width, maxPreviewSize.height);
        parameters.setPreviewSize(maxPreviewSize.width, maxPreviewSize.height);
        // JPEG quality is 90 of 100; all parameters go to the camera in one setParameters call
        // before the preview starts.
        parameters.setJpegQuality(90);
        mcamera.setParameters(parameters);

        mcamera.startPreview();
    }

    @Override
    public void turnSide() {
        if (!cameraAble) {
            return;
        }

        // Stays camera 0 if no camera faces the other way.
        int cameraId = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // The current camera is stopped and released before another is opened.
        mcamera.stopPreview();
        mcamera.release();

        mcamera = null;
        // Picks the first camera facing away from the current side and flips side to match.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (side == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    side = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    side = Camera.CameraInfo.CAMERA_FACING_BACK;
                    break;
                }
            }
        }
        mcamera = Camera.open(cameraId);
        //开启相机默认竖屏显示
        mcamera.setDisplayOrientation(90);
        // Reapplies the stored sizes to the new camera and restarts its preview.
        reSetSize(picWidth, picHeight);
    }

    /**
     * Index of the first front-facing camera, or -1 when none exists.
     */
    private int FindFrontCamera() {
        int cameraCount;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return camIdx;
            }
        }
        return -1;
    }


    /**
     * Synchronized with turnLightOff so the two torch changes don't interleave; nothing happens
     * without an open camera.
     */
    @Override
    synchronized public void turnLightOn() {
        if (mcamera == null) {
            return;
        }
        Camera.Parameters parameters = mcamera.getParameters();
        if (parameters == null) {
            return;
        }
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

        mcamera.setParameters(parameters);
    }

    @Override
    synchronized public void turnLightOff() {
        if (mcamera == null) {
            return;
        }
        Camera.Parameters parameters = mcamera.getParameters();
        if (parameters == null) {
            return;
        }
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

        mcamera.setParameters(parameters);
    }
}
