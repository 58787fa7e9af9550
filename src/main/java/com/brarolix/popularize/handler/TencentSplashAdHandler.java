/*
 * Fetches a Tencent splash ad into the given container and relays its lifecycle events to an
 * OnSplashListener, with an empty first argument and "Tencent" as the source name. The lazily
 * created shared instance keeps the latest SplashAD in a field, and each handle() call replaces
 * the field with the new ad.
 */
package com.brarolix.popularize.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.brarolix.popularize.manager.listener.OnSplashListener;

public class TencentSplashAdHandler {

    @SuppressLint("StaticFieldLeak")
    private static TencentSplashAdHandler mHandler;

    private SplashAD splashAd;


    private final String TAG = TencentSplashAdHandler.class.getSimpleName();

    private TencentSplashAdHandler() {
    }

    public static TencentSplashAdHandler build(){
        if(mHandler == null){
            synchronized (TencentSplashAdHandler.class){
                if(mHandler == null){
                    mHandler = new TencentSplashAdHandler();
                }
            }
        }
        return mHandler;
    }

    public void handle(Activity activity, String posId, ViewGroup container, final OnSplashListener listener){
        // onADPresent reports onAdShow and onADExposure reports onAdExposure, so a listener can
        // receive both events for one ad. Tick updates are not forwarded.
        splashAd = new SplashAD(activity, container, posId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if(listener != null){
                    listener.onAdDismiss("", "Tencent");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if(listener != null){
                    listener.onAdLoadFailed("", "Tencent");
                }
            }

            @Override
            public void onADPresent() {
                if(listener != null){
                    listener.onAdShow("", "Tencent");
                }
            }

            @Override
            public void onADClicked() {
                if(listener != null){
                    listener.onAdClicked("", "Tencent");
                }
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {
                if(listener != null){
                    listener.onAdExposure("", "Tencent");
                }
            }

            @Override
            public void onADLoaded(long l) {
                if(listener != null){
                    listener.onAdLoadSucceeded("", "Tencent");//开屏成功
                }
            }
        }, 3000);
        // The same container given to the constructor is passed again here, so the ad is fetched
        // and displayed in it.
        splashAd.fetchAndShowIn(container);

    }
}
