/*
 * Wraps the Baidu splash SDK in a lazily created shared instance that keeps at most one live
 * splash ad in a field. handle() destroys any earlier splash before it creates a new one. The SDK
 * callbacks pass each event on to the OnSplashListener, with an empty first argument and "BaiDu"
 * as the source. On dismissal or load failure the ad destroys itself, but only if it is still the
 * one in the field, so a late callback from a replaced ad cannot tear down the ad that replaced
 * it.
 */
package com.brarolix.popularize.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.brarolix.popularize.manager.listener.OnSplashListener;

public class BaiduSplashAdHandler {

    @SuppressLint("StaticFieldLeak")
    private static BaiduSplashAdHandler mHandler;

    private SplashAd splashAd;

    private final String TAG = BaiduSplashAdHandler.class.getSimpleName();

    private BaiduSplashAdHandler() {
    }

    public static BaiduSplashAdHandler build(){
        if(mHandler == null){
            synchronized (BaiduSplashAdHandler.class){
                if(mHandler == null){
                    mHandler = new BaiduSplashAdHandler();
                }
            }
        }
        return mHandler;
    }

    public void handle(Activity activity, String appSid, ViewGroup container, OnSplashListener listener){
        destroySplash();
        // The one-element holder lets the anonymous listener refer to the exact ad it belongs to.
        // Callbacks read it later and compare it with splashAd to tell whether a newer handle()
        // call has replaced it.
        final SplashAd[] current = new SplashAd[1];
        splashAd = current[0] = new SplashAd(activity, container, new SplashAdListener() {
            @Override
            public void onAdPresent() {//开屏页打开成功回调
                if(listener != null){
                    listener.onAdExposure("", "BaiDu");//曝光监测
                }
            }

            @Override
            public void onAdDismissed() {//广告关闭
                if(listener != null){
                    listener.onAdDismiss("", "BaiDu");
                }
                if(splashAd == current[0]){
                    destroySplash();
                }
            }

            @Override
            public void onADLoaded() {//加载资源成功回调
                if(listener != null){
                    listener.onAdLoadSucceeded("", "BaiDu");
                }
            }

            @Override
            public void onAdFailed(String s) {//加载失败回调
                if(listener != null){
                    listener.onAdLoadFailed("", "BaiDu");
                }
                if(splashAd == current[0]){
                    destroySplash();
                }
            }

            @Override
            public void onAdClick() {//开屏页被点击回调
                if(listener != null){
                    listener.onAdClicked("", "BaiDu");
                }
            }
        }, appSid, true);
    }

    public void destroySplash(){
        if(splashAd != null){
            splashAd.destroy();
            splashAd = null;
        }
    }
}
