/*
 * Runs a full-screen camera screen that photographs one side of a card, picked by the "type" and
 * "kind" extras, and returns a cropped JPEG. initView sizes a guide image and a crop rectangle
 * from the screen's short and long sides. takePhoto grabs one preview frame and decodes it on a
 * worker thread. cropImage then cuts out the region under mCropImageView into mCropBitmap and
 * switches to the result controls. confirm saves mCropBitmap and returns its path as "filePath",
 * while cancel restarts the preview. When contentType is 2, sticky EventBus tracking events are
 * posted on entry, on the shutter and on cancel.
 */
package com.rental.commonlib.camera.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.map.CommonGrabBean;
import com.rental.commonlib.R;
import com.rental.commonlib.camera.core.CameraPreview;
import com.rental.commonlib.camera.core.CameraUtils;
import com.rental.commonlib.camera.utils.CommonUtils;
import com.rental.commonlib.camera.utils.FileUtils;
import com.rental.commonlib.camera.utils.ImageUtils;
import com.rental.commonlib.camera.utils.ScreenUtils;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.enu.PhotoCoverType;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

@Route("certificateCameraActivity")
public class CertificateCameraActivity extends AppBaseActivity implements View.OnClickListener {

    private View mLlCameraCropContainer;
    private View mViewCameraCropTop;
    private View mViewCameraCropBottom;
    private CameraPreview mCameraPreview;
    private ImageView mIvCameraFlash;
    private View mLlCameraOption;
    private ImageView mIvCameraCrop;
    private ImageView mCropImageView;
    private View mLlCameraResult;
    /**
     * Written on a worker thread by cropImage and read by confirm; each new capture replaces it,
     * so confirm only has something to save after a capture.
     */
    private Bitmap mCropBitmap;
    private View ivCameraClose;
    /**
     * Only compared with PhotoCoverType.TAKE_BACK_CODE: that value selects the back-side hint, and
     * any other value falls to the front-side branch.
     */
    private int kind;
    private String fileName;
    private TextView tvDesc;

    /**
     * Values 1, 2, 5 and 6 pick the hint image and caption in initView, and 2 also turns on the
     * tracking events; other values leave the layout's own image and text.
     */
    private int contentType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }

    private void init() {
        setContentView(R.layout.activity_certificate_camera_layout);
        kind = 0;
        // The "type" extra must be a numeric string: a missing extra or an int extra gives null
        // here, and parseInt then throws NumberFormatException.
        contentType = Integer.parseInt(getIntent().getStringExtra("type"));
        // Defaults to the front code when the caller sends no "kind".
        kind = getIntent().getIntExtra("kind", PhotoCoverType.TAKE_FRONT_CODE.getCode());
        // Used only in confirm as the saved file's name; nothing checks it here.
        fileName = getIntent().getStringExtra("fileName");
        initView();
        initListener();
    }

    private void initView() {
        mCameraPreview = findViewById(R.id.camera_preview);
        mLlCameraCropContainer = findViewById(R.id.ll_camera_crop_container);
        mIvCameraCrop = findViewById(R.id.iv_camera_crop);
        mIvCameraFlash = findViewById(R.id.iv_camera_flash);
        mLlCameraOption = findViewById(R.id.ll_camera_option);
        mLlCameraResult = findViewById(R.id.ll_camera_result);
        mCropImageView = findViewById(R.id.crop_image_view);
        mViewCameraCropTop = findViewById(R.id.view_camera_crop_top);
        mViewCameraCropBottom = findViewById(R.id.view_camera_crop_bottom);
        ivCameraClose = findViewById(R.id.iv_camera_close);
        tvDesc = findViewById(R.id.tvDesc);


        // INVISIBLE rather than GONE keeps the view laid out, so cropImage can read its real left,
        // top, right and bottom before an image is shown.
        mCropImageView.setVisibility(View.INVISIBLE);

        // Taking the min and max gives the short and long screen sides whatever the current
        // orientation.
        int screenWidth = Math.min(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        int screenMaxWidth = Math.max(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        // Example: a short side of 1080 gives viewWidth (int) 658.8 = 658 and viewHeight (int)
        // 1118.6 = 1118.
        int viewWidth = (int) (screenWidth * 0.61);//身份证画幅宽度
        int viewHeight = (int) (viewWidth * 1.7F);//身份证画幅长度

        // Crop width is the long side minus 100dp and a further 150px, with height at a 1.7 ratio;
        // e.g. long side 1920 and dip2px returning 300 give 1470 by 864.7.
        int cropWidth = screenMaxWidth - (ScreenUtils.dip2px(this, 100) + 150);
        float cropHeight = cropWidth / 1.7F;
        //如果裁剪高度大于容器宽度，则以容器宽度为准
        if(cropHeight>screenWidth){
            cropHeight = screenWidth;
            cropWidth = (int) (cropHeight * 1.7F);
        }

        // The container and hint image use viewHeight as their width, so the guide lies landscape:
        // 1118 wide by 658 high in the example above.
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(viewHeight, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams hintLayoutParams = new LinearLayout.LayoutParams(viewHeight, viewWidth);
        // cropHeight is truncated to int only here, so 864.7 becomes 864 pixels.
        RelativeLayout.LayoutParams cropLayoutParams = new RelativeLayout.LayoutParams(cropWidth, (int) cropHeight);
        mLlCameraCropContainer.setLayoutParams(containerLayoutParams);
        mIvCameraCrop.setLayoutParams(hintLayoutParams);
        mCropImageView.setLayoutParams(cropLayoutParams);


        // 驾驶证信息采集-进入拍照页面
        if (contentType == 2) {
            enterPageWithDriverDataGrab();
        }

        // For types 5 and 6 both sides show the drive_back image; only the caption changes between
        // them.
        if (PhotoCoverType.TAKE_BACK_CODE.getCode() == kind) {
            if (contentType == 1) {
                mIvCameraCrop.setImageResource(R.mipmap.id_back);
                tvDesc.setText("身份证国徽面");
            } else if (contentType == 2) {
                mIvCameraCrop.setImageResource(R.mipmap.drive_back);
                tvDesc.setText("驾驶证副本");
            } else if (contentType == 5) {
                mIvCameraCrop.setImageResource(R.mipmap.drive_back);
                tvDesc.setText("证件背面");
            } else if (contentType == 6) {
                mIvCameraCrop.setImageResource(R.mipmap.drive_back);
                tvDesc.setText("证件背面");
            }
        } else {
            if (contentType == 1) {
                mIvCameraCrop.setImageResource(R.mipmap.id_front);
                tvDesc.setText("身份证人像面");
            } else if (contentType == 2) {
                mIvCameraCrop.setImageResource(R.mipmap.drive_front);
                tvDesc.setText("驾驶证正本");
            } else if (contentType == 5) {
                mIvCameraCrop.setImageResource(R.mipmap.drive_back);
                tvDesc.setText("证件正面");
            } else if (contentType == 6) {
                mIvCameraCrop.setImageResource(R.mipmap.drive_back);
                tvDesc.setText("证件正面");
            }
        }
    }

    private void initListener() {
        mCameraPreview.setOnClickListener(this);
        mIvCameraFlash.setOnClickListener(this);
        ivCameraClose.setOnClickListener(this);
        findViewById(R.id.iv_camera_close).setOnClickListener(this);
        findViewById(R.id.iv_camera_take).setOnClickListener(this);
        findViewById(R.id.iv_camera_result_ok).setOnClickListener(this);
        findViewById(R.id.iv_camera_result_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click is first reported to VdsAgent, then dispatched by view id.
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.camera_preview) {
            mCameraPreview.focus();

        } else if (i == R.id.iv_camera_close) {
            finish();

        } else if (i == R.id.iv_camera_take) {
            // Taps that CommonUtils.isFastClick() reports as rapid repeats are dropped, so a burst
            // of taps does not start several captures.
            if (!CommonUtils.isFastClick()) {
                takePhoto();
            }

        } else if (i == R.id.iv_camera_result_ok) {
            confirm();

        } else if (i == R.id.iv_camera_result_cancel) {
            // The capture callback stopped the preview and disabled the view. Cancel therefore
            // re-enables it, re-adds the preview callback and restarts the preview before
            // restoring the shooting layout.
            if (contentType == 2) {
                // 驾驶证信息采集-点击取消拍照
                clickCancelTakePhotoWithDriverDataGrab();
            }
            mCameraPreview.setEnabled(true);
            mCameraPreview.addCallback();
            mCameraPreview.startPreview();
            setTakePhotoLayout();

        }
    }

    private void takePhoto() {
        Camera currentCamera = CameraUtils.getCamera();
        // With no open camera nothing changes: the preview stays enabled and the layout stays as
        // it is.
        if (currentCamera == null) {
            return;
        }
        // A disabled view fires no click listener, so tap-to-focus is blocked until cancel
        // re-enables it.
        mCameraPreview.setEnabled(false);
        if (contentType == 2) {
            // 驾驶证信息采集-点击拍照
            clickTakePhotoWithDriverDataGrab();
        }
        // The capture is the next preview frame, not a full picture, so its size is the preview
        // size read from the camera parameters.
        currentCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, final Camera camera) {
                final Camera.Size size = camera.getParameters().getPreviewSize();
                // Stopping here means no more frames arrive until cancel restarts the preview.
                camera.stopPreview();
                // Decoding and cropping run off the UI thread; cropImage posts its UI changes back
                // with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int previewWidth = size.width;
                        int previewHeight = size.height;
                        Bitmap bitmap = ImageUtils.getBitmapFromByte(data, previewWidth, previewHeight);
                        cropImage(bitmap);
                    }
                }).start();
            }
        });
    }

    /**
     * 裁剪图片
     *
     * @param bitmap 图片
     */
    private void cropImage(Bitmap bitmap) {
        // Bounds are in the crop view's parent coordinates. Dividing them by the preview's size
        // gives fractions that are then scaled to the bitmap's pixel size.
        int cropLeft = mCropImageView.getLeft();
        int cropTop = mCropImageView.getTop();
        int cropRight = mCropImageView.getRight();
        int cropBottom = mCropImageView.getBottom();

        float widthRatio = (float) cropLeft / (float) mCameraPreview.getWidth();
        float heightRatio = (float) cropTop / (float) mCameraPreview.getHeight();
        float widthEndRatio = (float) cropRight / (float) mCameraPreview.getWidth();
        float heightEndRatio = (float) cropBottom / (float) mCameraPreview.getBottom();

        // Example: a 1920x1080 preview and bitmap with crop bounds 225, 108, 1695, 972 give x 225,
        // y 108, width 1470, height 864. createBitmap throws if the region runs past the bitmap's
        // edges.
        mCropBitmap = Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * widthRatio), (int) (bitmap.getHeight() * heightRatio),
                (int) (bitmap.getWidth() * (widthEndRatio - widthRatio)), (int) (bitmap.getHeight() * (heightEndRatio - heightRatio)));

        // View changes must happen on the main thread, so the layout switch and image set are
        // posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCropLayout();
                mCropImageView.setImageBitmap(mCropBitmap);
            }
        });
    }

    /**
     * 设置裁剪后的控件
     */
    private void setCropLayout() {
        // Hides the preview, guide, shutter options and close button, and shows the cropped image
        // with OK and cancel; the views that have VdsAgent calls report each change to it.
        mIvCameraCrop.setVisibility(View.GONE);
        mCameraPreview.setVisibility(View.GONE);
        mLlCameraOption.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLlCameraOption, View.GONE);
        mCropImageView.setVisibility(View.VISIBLE);
        mLlCameraResult.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mLlCameraResult, View.VISIBLE);
        // The top and bottom views become INVISIBLE, not GONE, so they keep their space and the
        // crop image does not move.
        mViewCameraCropBottom.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mViewCameraCropBottom, View.INVISIBLE);
        mViewCameraCropTop.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mViewCameraCropTop, View.INVISIBLE);
        ivCameraClose.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ivCameraClose, View.GONE);
    }

    /**
     * 设置拍照布局
     */
    private void setTakePhotoLayout() {
        mIvCameraCrop.setVisibility(View.VISIBLE);
        mCameraPreview.setVisibility(View.VISIBLE);
        mLlCameraOption.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mLlCameraOption, View.VISIBLE);
        // Back to INVISIBLE, not GONE, so its bounds stay valid for the next cropImage.
        mCropImageView.setVisibility(View.INVISIBLE);
        mLlCameraResult.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLlCameraResult, View.GONE);
        mViewCameraCropTop.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mViewCameraCropTop, View.VISIBLE);
        mViewCameraCropBottom.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mViewCameraCropBottom, View.VISIBLE);
        ivCameraClose.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ivCameraClose, View.VISIBLE);
        mCameraPreview.focus();
    }


    /**
     * 确认
     */
    private void confirm() {
        // The path is cache dir + separator + fileName; if the "fileName" extra was absent,
        // StringBuffer appends the text "null" as the name.
        final StringBuffer stringBuffer = new StringBuffer();
        final String imagePath = stringBuffer.append(FileUtils.getImageCacheDir(CertificateCameraActivity.this)).append(File.separator).append(fileName).toString();
        // The JPEG is written off the UI thread, and both outcomes return to it. On success the
        // result is set and the screen finishes; on failure a toast shows and the result layout
        // stays, so OK can be pressed again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ImageUtils.save(mCropBitmap, imagePath, Bitmap.CompressFormat.JPEG)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("filePath", imagePath);
                            // Callers read the saved file's location from the "filePath" extra.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CertificateCameraActivity.this, "图片保存失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ties the preview's camera work to the foreground: started on each resume and stopped on
        // pause, before super.onPause runs.
        if (mCameraPreview != null) {
            mCameraPreview.onStart();
        }
    }

    @Override
    protected void onPause() {
        if (mCameraPreview != null) {
            mCameraPreview.onStop();
        }
        super.onPause();
    }

    @OperationStamp(pageCode = 4250)
    private void enterPageWithDriverDataGrab() {
        EventBus.getDefault().postSticky(new CommonGrabBean()
                        .setCurrentPage(OperationManager.getPageCode("enterPageWithDriverDataGrab", CertificateCameraActivity.class))
                        .setActionId(9999L)
                        .setFromPage(4240L)
                        .setToPage(9999L)
        );
    }

    /**
     * 驾驶证信息采集-点击拍照
     */
    @OperationStamp(pageCode = 4250, operationCode = 1)
    private void clickTakePhotoWithDriverDataGrab() {
        // Same lookup pattern as the entry event, with operationCode 1 supplying the action id.
        EventBus.getDefault().postSticky(new CommonGrabBean()
                        .setCurrentPage(OperationManager.getPageCode("clickTakePhotoWithDriverDataGrab", CertificateCameraActivity.class))
                        .setActionId(OperationManager.getOperationCode("clickTakePhotoWithDriverDataGrab", CertificateCameraActivity.class))
                        .setFromPage(9999L)
                        .setToPage(9999L)
        );
    }

    /**
     * 驾驶证信息采集-点击取消拍照
     */
    @OperationStamp(pageCode = 4250, operationCode = 2)
    private void clickCancelTakePhotoWithDriverDataGrab() {
        // Its toPage value 4240 equals the fromPage value of the entry event.
        EventBus.getDefault().postSticky(new CommonGrabBean()
                        .setCurrentPage(OperationManager.getPageCode("clickCancelTakePhotoWithDriverDataGrab", CertificateCameraActivity.class))
                        .setActionId(OperationManager.getOperationCode("clickCancelTakePhotoWithDriverDataGrab", CertificateCameraActivity.class))
                        .setFromPage(9999L)
                        .setToPage(4240L)
        );
    }

}
