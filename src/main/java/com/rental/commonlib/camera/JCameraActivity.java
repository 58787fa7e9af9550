/*
 * Camera screen that takes an identity, driving-licence or selfie photo and hands the saved file
 * back to its caller. onCreate picks a layout and cover image from the "type" and "kind" extras,
 * wires the take, cancel, use and switch buttons, and waits for the preview surface's first layout
 * before building a Camera1Helper on a background thread. The helper gets this activity as its
 * JTakePhoto callback; doAfterTakePhoto then swaps the take button for cancel and use, and use
 * returns the file path and side through setResult. When type is 2, page and click events are
 * posted as sticky EventBus events.
 */
package com.rental.commonlib.camera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.map.CommonGrabBean;
import com.rental.commonlib.R;
import com.rental.commonlib.camera.util.Camera1Helper;
import com.rental.commonlib.camera.util.CameraHelper;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.enu.PhotoCoverType;

import org.greenrobot.eventbus.EventBus;

@Route("JCamera")
public class JCameraActivity extends AppCompatActivity implements JTakePhoto {

    private SurfaceView photoSurface;       //!< 预览视图

    private View takePhoto;            //!< 拍照

    private View usePhoto;             //!< 使用照片

    private View switchSide;

    /**
     * Written by the background init thread and read by click handlers on the UI thread, hence
     * volatile; it stays null until initCamera finishes, which is why the take, cancel and switch
     * handlers check for null.
     */
    private volatile CameraHelper mcamera;   //!< camera辅助类

    private View cancelPhoto;       //!< 取消拍照

    /**
     * Only 1 to 4 are accepted; any other value finishes the activity in onCreate.
     */
    private int contentType = 0;//内容类型（拍照遮罩不同）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String type = getIntent().getStringExtra("type");
        // kind selects the cover image; a missing extra defaults to the front-side code.
        int requestTakePhotoType = getIntent().getIntExtra("kind", PhotoCoverType.TAKE_FRONT_CODE.getCode());
        if (type != null) {
            // A non-numeric extra makes parseInt throw NumberFormatException; a null extra skips
            // this block and leaves contentType 0, which the range check below rejects.
            contentType = Integer.parseInt(type);
            if (contentType == 1) {//身份认证进来
                setContentView(R.layout.identity_camera);
            } else if(contentType == 2){//驾照拍照
                enterPageWithDriverDataGrab();
                setContentView(R.layout.driver_camera);
            } else if(contentType == 3){//自拍
                setContentView(R.layout.self_camera);
                // switchSide is looked up only for the two selfie layouts and stays null for types
                // 1 and 2, so later code null-checks it.
                switchSide = findViewById(R.id.switchSide);
            } else if(contentType == 4){//自拍背面
                setContentView(R.layout.self_camera);
                switchSide = findViewById(R.id.switchSide);
            }
        }
        // Example: type "5" parses to 5, no layout is set, and the activity finishes here before
        // any findViewById that would need a layout.
        if (contentType < 1 || contentType > 4) {
            finish();
            return;
        }

        ImageView cover = findViewById(R.id.cover);
        // The back-side kind swaps the cover only for identity (1) and licence (2); selfie types
        // keep the layout's own cover.
        if (PhotoCoverType.TAKE_BACK_CODE.getCode() == requestTakePhotoType) {
            if (contentType == 1) {
                cover.setImageResource(R.mipmap.id_back);
            }else if (contentType == 2){
                cover.setImageResource(R.mipmap.drive_back);
            }
        }
        if (PhotoCoverType.ARTIFICIAL_DRIVE_CODE.getCode() == requestTakePhotoType && contentType == 2){
            cover.setImageResource(R.mipmap.driver_cover);
        }
        photoSurface = findViewById(R.id.photo_surface);
        photoSurface = findViewById(R.id.photo_surface);
        takePhoto = findViewById(R.id.take_photo);
        cancelPhoto = findViewById(R.id.cancel_photo);
        usePhoto = findViewById(R.id.use_photo);

        takePhoto.setOnClickListener(new View.OnClickListener() {   //!< 拍照
            @Override
            public void onClick(View view) {
                if (mcamera != null) {
                    if (contentType == 2){
                        clickTakePhotoWithDriverDataGrab();
                    }
                    // The button is made unclickable after the request so repeated taps cannot
                    // start a second capture; only the cancel handler's retake branch makes it
                    // clickable again.
                    mcamera.takePhoto();
                    takePhoto.setClickable(false);
                }
            }
        });

        cancelPhoto.setOnClickListener(new View.OnClickListener() { //!< 取消：未拍照时退出，已拍照时重新拍照
            @Override
            public void onClick(View view) {
                // The take button's visibility separates the two states: visible means no photo
                // yet, so cancel leaves; otherwise the screen resets for a retake.
                if (takePhoto.getVisibility() == View.VISIBLE) {
                    if (contentType == 2){
                        clickCancelTakePhotoWithDriverDataGrab();
                    }
                    finish();
                } else {
                    cancelPhoto.setVisibility(View.INVISIBLE);
                    usePhoto.setVisibility(View.INVISIBLE);
                    takePhoto.setVisibility(View.VISIBLE);
                    // Skipped while the helper has not been created yet.
                    if (mcamera != null)
                        mcamera.refresh();
                    if (switchSide != null) {
                        switchSide.setVisibility(View.VISIBLE);
                    }
                    takePhoto.setClickable(true);
                    if (contentType == 2){
                        clickCancelTakePhotoWithDriverDataGrab();
                    }
                }
            }
        });

        usePhoto.setOnClickListener(new View.OnClickListener() {    //!< 使用照片
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                // The saved path and the helper's side, converted to a string, go back to the
                // caller as RESULT_OK extras.
                data.putExtra("filePath", mcamera.getSavedFilePath());
                data.putExtra("side", String.valueOf(mcamera.getSide()));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        if (switchSide != null) {
            switchSide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mcamera != null)
                        mcamera.turnSide();
                }
            });
        }

        //预览视图尺寸完成时初始化Camera
        photoSurface.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the camera is set up once, with the first measured
                // size.
                photoSurface.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                final int width = photoSurface.getMeasuredWidth();
                final int height = photoSurface.getMeasuredHeight();

                //异步线程初始化Camera
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        initCamera(width, height, contentType);
                    }
                }).start();
            }
        });
    }

    //初始化Camera
    private void initCamera(int width, int height, int contentType) {
        CameraHelper helper = new Camera1Helper(getApplicationContext(), photoSurface);
        helper.setShootingDirection(CameraHelper.SHOOTING_DIRECTIONG_HORIZONTAL);//设置风景格式
        if (helper != null) {
            helper.setPhotInterface(this);
            // Selfie front uses side 1 and selfie back side 0; types 1 and 2 keep the helper's
            // default side.
            if (contentType == 3) {//自拍
                helper.setSide(1);
            } else if (contentType == 4) {//自拍背面
                helper.setSide(0);
            }
            helper.initSize(width, height);
            // The caller's fileName extra is passed to the helper as the photo name.
            String fileName = getIntent().getStringExtra("fileName");
            helper.setPhotoName(fileName);
        }
        // The helper is fully configured before it is published to mcamera, so the UI thread never
        // picks up a half-set helper.
        mcamera = helper;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    //拍完照后执行
    @Override
    public void doAfterTakePhoto() {
        // Runs through the JTakePhoto callback after a capture; it hides take and switch and shows
        // cancel and use, the state the cancel handler reads from the take button's visibility.
        cancelPhoto.setVisibility(View.VISIBLE);
        usePhoto.setVisibility(View.VISIBLE);
        takePhoto.setVisibility(View.GONE);
        if (switchSide != null) {
            switchSide.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Posted sticky, so EventBus keeps the latest CommonGrabBean for later subscribers; since all
     * three tracking methods post that same type, each later event replaces the one held before
     * it.
     */
    @OperationStamp(pageCode = 4250)
    private void enterPageWithDriverDataGrab(){
        EventBus.getDefault().postSticky(
                new CommonGrabBean()
                        .setCurrentPage(OperationManager.getPageCode("enterPageWithDriverDataGrab", JCameraActivity.class))
                        .setActionId(9999)
                        .setFromPage(4240)
                        .setToPage(9999)
        );
    }

    @OperationStamp(operationCode = 1, pageCode = 4250)
    private void clickTakePhotoWithDriverDataGrab(){
        // Page and action codes are looked up through OperationManager by the method name given as
        // a string, matching this method's @OperationStamp values, so the string and the method
        // name need to stay in step.
        EventBus.getDefault().postSticky(
                new CommonGrabBean()
                        .setCurrentPage(OperationManager.getPageCode("clickTakePhotoWithDriverDataGrab", JCameraActivity.class))
                        .setActionId(OperationManager.getOperationCode("clickTakePhotoWithDriverDataGrab", JCameraActivity.class))
                        .setFromPage(9999)
                        .setToPage(9999)
        );
    }

    @OperationStamp(operationCode = 2, pageCode = 4250)
    private void clickCancelTakePhotoWithDriverDataGrab(){
        // Same as the take event except that it targets page 4240, the page the entry event lists
        // as its origin.
        EventBus.getDefault().postSticky(
                new CommonGrabBean()
                        .setCurrentPage(OperationManager.getPageCode("clickCancelTakePhotoWithDriverDataGrab", JCameraActivity.class))
                        .setActionId(OperationManager.getOperationCode("clickCancelTakePhotoWithDriverDataGrab", JCameraActivity.class))
                        .setFromPage(9999)
                        .setToPage(4240)
        );
    }




}
