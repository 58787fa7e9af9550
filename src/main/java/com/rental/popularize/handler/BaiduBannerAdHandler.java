/*
 * Places one Baidu banner into a caller-supplied container through a process-wide singleton.
 * handle creates the AdView once, attaches a fresh listener and moves the view into adsView. A
 * failed load or a close tells the caller and destroys the view, so the next handle call builds a
 * new one.
 */
package com.rental.popularize.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.rental.popularize.manager.listener.OnBannerListener;

import org.json.JSONObject;

public class BaiduBannerAdHandler {

    private final String TAG = BaiduBannerAdHandler.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static BaiduBannerAdHandler mHandler;

    /**
     * Reused across handle calls; while it exists, the activity and placement id of later calls
     * are ignored.
     */
    private AdView bannerView;

    private BaiduBannerAdHandler(){
    }

    public static BaiduBannerAdHandler build(){
        if (mHandler == null){
            synchronized (BaiduBannerAdHandler.class){
                if (mHandler == null){
                    mHandler = new BaiduBannerAdHandler();
                }
            }
        }

        return mHandler;
    }


    public void handle(Activity activity,
                       String mBannerId,
                       ViewGroup adsView,
                       final OnBannerListener listener){

        // 初始化 banner 广告
        if (bannerView == null) {
            bannerView = new AdView(activity, mBannerId);
        }
        // 设置监听器
        bannerView.setListener(new AdViewListener() {

            @Override
            public void onAdReady(AdView adView) { }

            @Override
            public void onAdShow(JSONObject json) { }

            @Override
            public void onAdClick(JSONObject json) { }

            @Override
            public void onAdFailed(String reason) {
                Log.e(TAG, "onAdFailed:" + reason);
                // A failed load is reported as a close; the caller gets no separate failure event.
                if (listener != null) { listener.onBannerClose(); }
                destroyBanner();
            }

            @Override
            public void onAdClose(JSONObject json) {
                if (listener != null) { listener.onBannerClose(); }
                destroyBanner();
            }

            @Override
            public void onAdSwitch() { }
        });

        // 将广告条添加到容器中
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        adsView.addView(bannerView);
    }

    /**
     * Safe to call repeatedly: after the first call bannerView is null and nothing happens.
     */
    public void destroyBanner() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

}
