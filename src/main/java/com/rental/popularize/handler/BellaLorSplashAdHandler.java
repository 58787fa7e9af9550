/*
 * Builds a non-template splash slot from a platform id and a per-platform placement map, then
 * loads it through a new factory. handle arms a 10 s timeout message before the load; a load
 * success or failure removes it, and if neither arrives first the timeout handler reports
 * onAdDismiss. After a successful load the interaction callbacks are attached and the ad is shown
 * at once. Every event reaches the caller tagged "BellaLor" with an empty second argument.
 */
package com.rental.popularize.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABSplashAdListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.rental.popularize.manager.listener.OnSplashListener;
import com.rental.popularize.utils.AdSourceUtils;

import java.util.Map;

/**
 * Singleton that loads and immediately shows a non-template splash through the BellaLor SDK. A 10
 * s backstop turns "no answer" into a dismiss.
 */
public class BellaLorSplashAdHandler {

    private final String TAG = BellaLorSplashAdHandler.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static BellaLorSplashAdHandler mHandler;

    /**
     * Stored so the timeout handler, which cannot see handle's parameter, can reach the caller.
     * The SDK callbacks use the parameter instead, so after a second call the timeout reports to
     * the newer listener.
     */
    private OnSplashListener listener;

    private BellaLorSplashAdHandler(){
    }

    public static BellaLorSplashAdHandler build(){
        if (mHandler == null){
            synchronized (BellaLorSplashAdHandler.class){
                if (mHandler == null){
                    mHandler = new BellaLorSplashAdHandler();
                }
            }
        }

        return mHandler;
    }

    public void handle(Activity activity,
                       String mPlatformId,
                       Map<Integer, String> mMapId,
                       ViewGroup adsView,
                       final OnSplashListener listener){
        Map<AdPlatform, String> mAdPlatformPlacementMap = AdSourceUtils.getUnionAdIdMap(mMapId);

        // Kept only in a local, so nothing in this class destroys the factory afterwards.
        ABAdFactory mFactory = ABAdSDK.createAdFactory(activity);
            /*
            创建广告加载请求参数
             */
        ABAdSlot splashAdSlot = new ABAdSlot.Builder()
                /*
                设置超时时间
                */
                .setTimeout(5000)
                /*
                设置指定在adbright中申请的平台ID
                */
                .setAbPlatformId(mPlatformId)
                /*
                设置开屏页面上下文
                */
                .setContext(activity)
               /*
                 设置开屏是否模板广告
                */
                .setIsExpress(false)
                /*
                设置开屏容器
                */
                .setContainer(adsView)
                /*
                设置联盟各自申请的广告ID
                */
                .setUnionPlacementMap(mAdPlatformPlacementMap)
                .build();

        // Set before the timeout is armed, so a timeout always has the current listener to report
        // to.
        this.listener = listener;
        // 超时兜底：10秒内未返回加载结果则按关闭处理
        timeOutHandler.sendEmptyMessageDelayed(1, 10000);

        /*
         * 根据上面参数加载开屏广告
         */
        mFactory.loadSplashAd(splashAdSlot, new ABSplashAdListener() {

            /*
            加载成功
             */
            @Override
            public void onAdLoadSucceeded(ABSplashAd ad) {
                Log.w(TAG, "onAdLoadSucceeded");
                // removeMessages clears every pending code-1 message, including one armed by an
                // earlier handle call that is still waiting.
                timeOutHandler.removeMessages(1);
                if (listener != null) {
                    // Success is reported before the interaction listener is attached and before
                    // showAd, so the caller hears of the load first.
                    listener.onAdLoadSucceeded("BellaLor", "");
                }
                 /*
                设置广告与用户交互回调
                */
                ad.setInteractionListener(new ABSplashInteractionListener() {
                    @Override
                    public void onAdClicked(View view) {
                        Log.w(TAG, "onAdClicked");
                        if (listener != null) {
                            listener.onAdClicked("BellaLor", "");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Log.w(TAG, "onAdShow");
                        if (listener != null) {
                            listener.onAdShow("BellaLor", "");
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        if (listener != null) {
                            listener.onAdExposure("BellaLor", "");
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.w(TAG, "onAdDismiss");
                        if (listener != null) {
                            listener.onAdDismiss("BellaLor", "");
                        }
                    }
                });
                // Shown straight after load with no caller step in between; the caller cannot
                // delay the show.
                ad.showAd();
            }

            /*
                加载失败
             */
            @Override
            public void onAdLoadFailed(int code, String msg) {
                Log.w(TAG, "onAdLoadFailed：code:" + code + ",msg:" + msg);
                // A failed load cancels the timeout, so the caller gets onAdLoadFailed and no
                // later onAdDismiss from the timer.
                timeOutHandler.removeMessages(1);
                if (listener != null) {
                    listener.onAdLoadFailed("BellaLor", "");
                }
            }
        });
    }


    @SuppressLint("HandlerLeak")
    Handler timeOutHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.w(TAG, "timeOutHandler");
                if (listener != null) {
                    // A timeout is reported as a dismiss, not a load failure, so the caller takes
                    // the same path as when the user closes the splash.
                    listener.onAdDismiss("BellaLor", "");
                }
            }
        }

    };
}
