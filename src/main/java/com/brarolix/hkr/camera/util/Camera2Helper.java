/*
 * Drives a camera through the camera2 API onto a SurfaceView and captures a single JPEG still.
 * initCamera starts a background handler thread, creates a one-slot JPEG ImageReader and opens the
 * camera. stateCallback's onOpened stores the device and calls takePreview, which configures a
 * session over the preview surface and the reader surface and starts a repeating preview request.
 * takePhoto needs both the device and that session, then sends a still-capture request to the
 * reader. The reader's onImageAvailable, on the main thread, closes the camera, copies out the
 * JPEG bytes, saves them and notifies photInterface.
 */
package com.brarolix.hkr.camera.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.ActivityCompat;
import android.view.SurfaceView;

import com.rental.commonlib.camera.util.CameraHelper;
import com.rental.theme.component.JMessageNotice;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class Camera2Helper extends CameraHelper implements ImageReader.OnImageAvailableListener {
    private CameraCaptureSession mCameraCaptureSession;
    private CameraDevice mCameraDevice;
    private CameraManager mCameraManager;
    private ImageReader mImageReader;
    /**
     * childHandler runs session-state and capture callbacks on the background thread; mainHandler
     * delivers camera-state and image-available callbacks on the main looper.
     */
    private Handler childHandler, mainHandler;
    /**
     * Integer camera id, passed to openCamera as its string form.
     */
    private int mCameraID;

    public Camera2Helper(Context context, SurfaceView surfaceView) {
        super(context, surfaceView);
        // Keeps the screen on while the surface is shown, and registers this helper for the
        // holder's surface callbacks.
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(this);
    }

    @Override
    protected void initCamera() {
        //开启子线程
        if (childHandler != null) {
            // quitSafely lets already-due messages finish before the old thread stops, so repeated
            // initCamera calls don't leave threads behind.
            childHandler.getLooper().quitSafely();
        }
        HandlerThread handlerThread = new HandlerThread("Camera2");
        // A new HandlerThread is started on every initCamera and the previous one is quit. Session callbacks and capture
        // requests run on it.
        handlerThread.start();
        // 子线程handler 负责拍照
        childHandler = new Handler(handlerThread.getLooper());
        // 主线程handler 负责其他操作
        mainHandler = new Handler(mcontext.getMainLooper());
        mCameraID = 0;// 后置摄像头

        // Only side 1 selects camera id 1; any other side value opens id 0.
        if (side == 1) {
            mCameraID = 1;//前置摄像头
        }

        // ImageReader 负责图片保存
        mImageReader = ImageReader.newInstance(1080, 1920, ImageFormat.JPEG, 1); // 最大的宽度和高度以及图片格式
        // Image-available callbacks arrive on the main thread, so the copy and save in
        // onImageAvailable run there.
        mImageReader.setOnImageAvailableListener(this, mainHandler);   // 设置监听
        mCameraManager = (CameraManager) mcontext.getSystemService(Context.CAMERA_SERVICE);  // 获取全局相机管理器
        try {
            // Without the CAMERA permission a notice is shown and initCamera returns with the
            // reader built but no camera opened, so stateCallback never fires and takePhoto keeps
            // returning early.
            if (ActivityCompat.checkSelfPermission(mcontext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                new JMessageNotice(mcontext,"PERMISSION DENIED").show();
                return;
            }
            // Opening completes asynchronously: the device arrives in stateCallback on the main
            // handler.
            mCameraManager.openCamera(String.valueOf(mCameraID), stateCallback, mainHandler);   // 开启
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Device lifecycle listener; it is the only place mCameraDevice is set non-null.
     */
    private CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {  // 工作在主线程
            mCameraDevice = camera;
            takePreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {  // 工作在主线程
            if (mCameraDevice != null) {
                // Closes the held device rather than the callback argument, and clears the field
                // so takePhoto and onConfigured treat the camera as gone.
                mCameraDevice.close();
                mCameraDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // Errors only show a notice; the device reference is left as it is.
            new JMessageNotice(mcontext,"摄像头开启失败").show();
        }
    };

    @Override
    public void closeCamera() {
        // Closing the device also ends its active capture session.
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;

        }
    }

    @Override
    public void takePhoto() {
        // Returns silently until onConfigured has stored a session for an open device.
        if (mCameraDevice == null || mCameraCaptureSession == null) return;
        try {
            // 创建拍照需要的CaptureRequest.Builder
            final CaptureRequest.Builder captureRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // 将imageReader的surface作为CaptureRequest.Builder的目标
            captureRequestBuilder.addTarget(mImageReader.getSurface());
            // 自动对焦
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,   // 自动
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // 自动曝光
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,   // 自动
                    CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            //拍照
            CaptureRequest mCaptureRequest = captureRequestBuilder.build();
            // No capture callback is passed; the result is picked up only through the ImageReader
            // listener.
            mCameraCaptureSession.capture(mCaptureRequest, null, childHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {  // 可以在这里处理拍照得到的临时照片 例如，写入本地
        // 拿到拍照照片数据
        closeCamera();
        // The camera is closed before the image is read, so each capture ends the session and
        // takePhoto returns early until initCamera opens the camera again.
        Image image = reader.acquireNextImage();
        // For JPEG the whole compressed file sits in plane 0, so all its remaining bytes are
        // copied out.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        // Closing the image frees the reader's single slot (maxImages 1) before the bytes are
        // saved.
        image.close();
        saveImage(bytes);
        if (photInterface != null) {
            photInterface.doAfterTakePhoto();
        }
    }

    /**
     * reSetSize and refresh do nothing here; the capture size comes from the fixed 1080x1920
     * reader.
     */
    @Override
    public void reSetSize(int picWidth, int picHeight) {

    }

    @Override
    public void refresh() {

    }

    /**
     * Called from onOpened on the main thread; the focus and exposure modes are set on the builder
     * only once the session is configured.
     */
    private void takePreview() {
        try {
            // 创建预览需要的CaptureRequest.Builder
            final CaptureRequest.Builder previewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // 将SurfaceView的surface作为CaptureRequest.Builder的目标
            previewRequestBuilder.addTarget(mSurfaceHolder.getSurface());
            // 创建CameraCaptureSession，该对象负责管理处理预览请求和拍照请求
            mCameraDevice.createCaptureSession(Arrays.asList(mSurfaceHolder.getSurface(), mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {  // 摄像头已经准备好时，开始显示预览
                    // The device can be closed while configuration runs on childHandler; in that
                    // case the session is not stored.
                    if (mCameraDevice == null)
                        return;
                    // 摄像头准备好后，开启会话，并赋值给全局变量
                    mCameraCaptureSession = session;
                    try {
                        // Same continuous-picture focus and auto-flash exposure as takePhoto, set
                        // on the builder captured from takePreview.
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,   // 自动
                                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        // 自动曝光
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,   // 自动
                                CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                        // 创建CaptureRequest
                        CaptureRequest previewRequest = previewRequestBuilder.build();
                        // 设置预览时连续捕获图像数据
                        mCameraCaptureSession.setRepeatingRequest(previewRequest, null, childHandler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // Only a notice is shown; no session is stored here and nothing retries.
                    new JMessageNotice(mcontext,"配置失败").show();
                }
            }, childHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * turnLightOn, turnLightOff and turnSide do nothing in this helper; the camera is fixed by the
     * id chosen in initCamera.
     */
    @Override
    public void turnLightOn() {
        // not supported
    }

    @Override
    public void turnLightOff() {
        // not supported
    }

    @Override
    public void turnSide() {
        // not supported
    }

}
