/*
 * Runs a camera screen that takes one photo and returns its saved file path and the current
 * latitude and longitude to the caller through setResult. The camera helper is built on a worker
 * thread once the preview surface has been measured, so every handler checks that mcamera is set
 * before using it. Taking and accepting a photo both require GPS to be on; if it is off, a confirm
 * dialog offers to open location settings. After a shot, doAfterTakePhoto swaps the shutter button
 * for cancel and use buttons; cancel then restores the preview.
 */
package com.rental.commonlib.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.view.ViewBinding;
import com.rental.commonlib.R;
import com.rental.commonlib.camera.util.Camera1Helper;
import com.rental.commonlib.camera.util.CameraHelper;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.GpsUtil;

import rx.functions.Action1;

@Route("ScanfCarNum")
public class ScanfCarNumActivity extends AppBaseActivity  implements JTakePhoto {
    private View leftButton;
    private View takePhoto;
    private SurfaceView photoSurface;
    /**
     * Volatile because it is assigned on the worker thread in initCamera and read by click
     * handlers on the main thread; it stays null until that setup finishes.
     */
    private volatile CameraHelper mcamera;
    private ImageView lightBtn;
    /**
     * Tracks the torch state on this side only; qrLight flips it and never asks the camera.
     */
    private boolean isFlashlightOpen = false;
    private View cancelPhoto,usePhoto;
    private ViewBinding binding;
    /**
     * Filled from AppContext.position only when the user accepts a photo.
     */
    private double lat, lon;
    private ConfirmDialog checkGPS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanf_car_num_layout);
        photoSurface = (SurfaceView)findViewById(R.id.photo_surface);
        takePhoto = findViewById(R.id.take_photo);
        cancelPhoto = findViewById(R.id.cancel_photo);
        lightBtn = (ImageView)findViewById(R.id.light);
        usePhoto = findViewById(R.id.use_photo);
        leftButton = findViewById(R.id.leftButton);
        initDialog();
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadNativeBehavior( "1015004000","1015004002",8,"","");
                if(!GpsUtil.gpsIsOPen(ScanfCarNumActivity.this)){
                    // The same dialog instance is reused, so a visible one is dismissed before
                    // show is called again.
                    if(checkGPS != null && checkGPS.isVisible()){
                        checkGPS.dismiss();
                    }
                    checkGPS.show(getSupportFragmentManager(), "layer");
                    return;
                }
                // A tap before the worker thread has finished initCamera does nothing. Capture is
                // disabled until cancel re-enables it, which stops a second shot while the first
                // is pending.
                if(mcamera != null){
                    mcamera.takePhoto();
                    takePhoto.setClickable(false);
                }
            }
        });
        cancelPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible shutter button means no photo is under review, so cancel leaves the
                // screen. Otherwise it returns to the live preview and allows another capture.
                if(takePhoto.getVisibility() == View.VISIBLE){
                    finish();
                }else {
                    cancelPhoto.setVisibility(View.INVISIBLE);
                    usePhoto.setVisibility(View.INVISIBLE);
                    takePhoto.setVisibility(View.VISIBLE);
                    if(mcamera != null){
                        mcamera.refresh();
                    }
                    takePhoto.setClickable(true);
                }
            }
        });
        usePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!GpsUtil.gpsIsOPen(ScanfCarNumActivity.this)){
                    if(checkGPS != null && checkGPS.isVisible()){
                        checkGPS.dismiss();
                    }
                    checkGPS.show(getSupportFragmentManager(), "layer");
                    return;
                }
                // With GPS on but no known position yet, the tap is ignored and the screen stays
                // open.
                if (AppContext.position == null)
                    return;
                lat = AppContext.position.getLat();
                lon = AppContext.position.getLon();
                // The caller receives extras "filePath", "lat" and "lon" with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("filePath", mcamera.getSavedFilePath());
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The camera is set up off the main thread once the surface has been measured
        photoSurface.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the camera is set up only once, using the first
                // measured surface size.
                photoSurface.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int width = photoSurface.getMeasuredWidth();
                final int height = photoSurface.getMeasuredHeight();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        initCamera(width, height);
                    }
                }).start();
            }
        });
        binding = new ViewBinding();
        binding.clicks(lightBtn, qrLight);
    }

    /**
     * Runs on the worker thread started from onGlobalLayout. It configures side 0, the surface
     * size and the photo name from the "fileName" intent extra, and publishes the helper to
     * mcamera last, so handlers never see a partly configured one.
     */
    private void initCamera(int width, int height){
        CameraHelper helper = new Camera1Helper(getApplicationContext(), photoSurface);
        if(helper != null){
            helper.setPhotInterface(this);
            helper.setSide(0);
        }
        helper.initSize(width, height);
        String name = getIntent().getStringExtra("fileName");
        helper.setPhotoName(name);
        mcamera = helper;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Called back through the photo interface set in initCamera. Hiding the shutter with GONE is
     * what makes the cancel handler take its reset branch.
     */
    @Override
    public void doAfterTakePhoto(){
        cancelPhoto.setVisibility(View.VISIBLE);
        usePhoto.setVisibility(View.VISIBLE);
        takePhoto.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the GPS prompt once, in onCreate before any click can show it. On confirm it opens
     * location settings and falls back to the general settings screen if no activity handles that;
     * if that also fails, it only logs.
     */
    private void initDialog(){
        checkGPS =  new ConfirmDialog();
        checkGPS.setEvent(new JConfirmEvent() {
            @Override
            public void executeCancel() {
                checkGPS.dismiss();
            }

            @Override
            public void executeConfirm() {
                Intent intent = new Intent();
                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        L.getInstance(AppContext.isDebug).d("could not set gps");
                    }
                }
                checkGPS.dismiss();
            }

            @Override
            public void executeMiddle() {

            }
        });
        checkGPS.setTitle("示例应用需要您的位置信息以为您提供更好的出行服务");
        checkGPS.setConfirm("去设置");
        checkGPS.setCancel("取消");
    }

    /**
     * Bound to the light button in onCreate. It does nothing until the camera exists and otherwise
     * toggles the torch and swaps the icon to match.
     */
    public Action1<Object> qrLight = new Action1<Object>() {
        @Override
        public void call(Object o) {
            if(mcamera == null){
                return;
            }
            if(isFlashlightOpen){
                mcamera.turnLightOff();
                isFlashlightOpen = false;
                lightBtn.setImageResource(R.mipmap.icon_light_off);
            }else {
                mcamera.turnLightOn();
                isFlashlightOpen = true;
                lightBtn.setImageResource(R.mipmap.icon_light_on);
            }
        }
    };
}
