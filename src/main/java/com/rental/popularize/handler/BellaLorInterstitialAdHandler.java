/*
 * Builds a template interstitial slot whose width is two thirds of the screen in dp, then loads it
 * through a new factory. Before each load the ad held by the previous factory is destroyed, and
 * mFactory is then replaced. On success only the interaction callbacks are attached; a close or a
 * failed load goes through destroyInterstitial, which releases the ad of whatever factory mFactory
 * holds at that moment.
 */
package com.rental.popularize.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABInterstitialAdListener;
import com.ab.ads.abadinterface.listener.adlistener.ABInterstitialInteractionListener;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.popularize.manager.listener.OnInterstitialListener;
import com.rental.popularize.utils.AdSourceUtils;

import java.util.Map;

/**
 * Singleton that loads a template interstitial through the BellaLor SDK. The caller's listener
 * only hears about load failures. Success, show and click are only logged.
 */
public class BellaLorInterstitialAdHandler {

    private final String TAG = BellaLorInterstitialAdHandler.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static BellaLorInterstitialAdHandler mHandler;

    /**
     * Holds the factory of the latest handle call; destroyInterstitial, the close callback and the
     * failure callback all act through it.
     */
    private ABAdFactory mFactory;

    private BellaLorInterstitialAdHandler(){
    }

    public static BellaLorInterstitialAdHandler build(){
        if (mHandler == null){
            synchronized (BellaLorInterstitialAdHandler.class){
                if (mHandler == null){
                    mHandler = new BellaLorInterstitialAdHandler();
                }
            }
        }

        return mHandler;
    }

    public void handle(Activity activity,
                       String mPlatformId,
                       Map<Integer, String> mMapId,
                       ViewGroup adsView,
                       final OnInterstitialListener listener){
        Map<AdPlatform, String> mAdPlatformPlacementMap = AdSourceUtils.getUnionAdIdMap(mMapId);

        // 广告宽度取屏幕宽度的2/3，换算为dp
        ABAdSize adSize = new ABAdSize();
        // Two thirds of the screen width in pixels, converted to dp by dividing by the display
        // density. Example: 1080 px wide gives 720 px, and at density 3.0 that is 240 dp.
        float adWidth = ScreenUtils.getScreenWidth(activity) / 3 * 2;
        float displayMetrics = activity.getResources().getDisplayMetrics().density;
        adWidth = adWidth / displayMetrics;
        adSize.setWidth(adWidth);
        // Height is passed as 0 both here and on the slot below.
        adSize.setHeight(0);

        // Releases the ad of any earlier call before its factory is replaced, so destroyInterstitial
        // only has the ad from the latest call to release.
        destroyInterstitial();
        // A new factory per call; destroyInterstitial has already run above, so the previous
        // factory's ad is released before this reference is lost.
        mFactory = ABAdSDK.createAdFactory(activity);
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
                     设置联盟各自申请的广告ID
                 */
                .setUnionPlacementMap(mAdPlatformPlacementMap)
                /*
                    设置页面上下文
                 */
                .setContext(activity)
                /*
                    设置广告容器
                 */
                .setContainer(adsView)
                /*
                    设置广告宽度，单位dp
                 */
                .setWidth(adWidth)
                .setHeight(0)
                /*
                    设置是否为模板广告
                 */
                .setIsExpress(true)
                .build();

        /*
            加载模板插屏广告
         */
        mFactory.loadInterstitialAd(splashAdSlot, new ABInterstitialAdListener() {
            @Override
            public void onAdLoadSucceeded(ABInterstitialAd abInterstitialAd) {

                Log.w(TAG, "onAdLoadSucceeded");

                /*
                    设置广告与用户交互回调
                 */
                abInterstitialAd.setInteractionListener(new ABInterstitialInteractionListener() {
                    @Override
                    public void onAdClicked(View view, AdInteractType adInteractType) {
                        Log.e(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, AdInteractType adInteractType) {
                        Log.e(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "onAdClose");
                        // Goes through mFactory, so if handle was called again before this close,
                        // the ad of the newer call is the one destroyed.
                        destroyInterstitial();
                    }

                });
            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                Log.e(TAG, "onAdLoadFailed code:" + i + "\tmessage:" + s);
                if (listener != null) {
                    // The only event passed to the caller; success, show and click are only
                    // logged.
                    listener.onInterstitialFailed();
                }

                destroyInterstitial();
            }
        });
    }

    /**
     * Does nothing before the first handle call; otherwise releases the latest factory's
     * interstitial.
     */
    public void destroyInterstitial() {
        if (mFactory != null) {
            mFactory.destroyInterstitialAd();
        }
    }

}
