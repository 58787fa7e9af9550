/*
 * Shows a one-time operation guide image for map markers over a host FrameLayout. show() asks
 * Glide to load the image at the given URL as a bitmap. The page is attached only when the bitmap
 * arrives, at which point the image is scaled to full screen width, the guide is marked as shown
 * in the local database and a show event is logged. Tapping anywhere on the page calls hidden(),
 * which detaches it, clears the shared AppContext.showADPage flag and logs the click.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;
import com.rental.log.handler.DataGrabHandler;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.component.wheelview.ScreenUtils;
import com.rental.theme.setting.AppContext;

public class MapMarkerOperateGuidePage {

    private static final String TAG = MapMarkerOperateGuidePage.class.getSimpleName();
    private Context context;
    private View page;//操作引导一页
    private ImageView ivPicture;//操作引导图片

    private AppBaseActivity activity;
    private FrameLayout container;
    private String mapMarkOperationUrl;

    private int netResourceWidth;
    private int netResourceHeight;

    /**
     * Returning false from both callbacks lets Glide continue its normal handling; its only effect
     * is logging a failure message.
     */
    private RequestListener loadListener = new RequestListener<String, Bitmap>() {
        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            if(null!=e && !TextUtils.isEmpty(e.getMessage())){
                Log.e(TAG,"获取地图Marker操作引导失败:"+e.getMessage());
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };
    /**
     * Receives the decoded bitmap; if loading fails this is never called, so the page is not
     * shown.
     */
    private SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            if(resource !=null){
                // Sizes are recomputed only when the bitmap width differs from the last one
                // handled; the first load always qualifies because the field starts at 0.
                if(netResourceWidth != resource.getWidth()) {//动态适配图片尺寸
                    netResourceWidth = resource.getWidth();
                    netResourceHeight = resource.getHeight();
                    int screenWidth = ScreenUtils.widthPixels(context);
                    // The two 0.1 factors cancel, so scale is screen width divided by image width;
                    // for example 1080 / 720 = 1.5, and a 1280-pixel-tall image becomes 1920
                    // pixels tall.
                    float scale = (float)(screenWidth * 0.1) /(float)(netResourceWidth * 0.1);
                    int screenHeight = (int) (netResourceHeight * scale);

                    ViewGroup.LayoutParams params = ivPicture.getLayoutParams();
                    params.width = screenWidth;
                    params.height = screenHeight;
                    ivPicture.setLayoutParams(params);
                    Log.e(TAG, "地图Marker操作引导图片尺寸" + screenWidth+"|"+screenHeight);
                }
                ivPicture.setImageBitmap(resource);
                // Attached only after the image is ready.
                container.addView(page);

                // Reads the stored guide record, sets the map-marker flag and writes it back,
                // recording that the guide has been shown.
                OperateGuideData guideData = DBManager.getInstance(context).queryOperateGuide();
                guideData.setIsShowedForMapMarkOperation(true);
                DBManager.getInstance(context).insertOperateGuideData(guideData);
                DataGrabHandler.getInstance().showMapMarkerOperateGuidePageDataGrab(activity);
            }
        }
    };

    public MapMarkerOperateGuidePage(Context context, AppBaseActivity activity, FrameLayout container, String mapMarkOperationUrl){
        this.context = context;
        this.activity = activity;
        this.container = container;
        this.mapMarkOperationUrl = mapMarkOperationUrl;

        init();
    }

    private void init(){
        page = View.inflate(this.context, R.layout.map_marker_operate_guide_page, null);
        ivPicture = (ImageView) page.findViewById(R.id.iv_picture);

        page.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            hidden();
        });
    }

    public void show(){
        // Bitmap loading with animation turned off, reported to loadListener and delivered to
        // simpleTarget.
        Glide.with(context).load(mapMarkOperationUrl).asBitmap().listener(loadListener).dontAnimate().into(simpleTarget);
    }

    public void hidden(){
        container.removeView(page);
        // This flag is also cleared when the advertisement page is hidden.
        AppContext.showADPage = false;
        DataGrabHandler.getInstance().clickMapMarkerOperateGuidePageDataGrab(activity);
    }
}
