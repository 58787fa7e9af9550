/*
 * Turns integer-keyed placement ids into a per-platform map, builds a template banner slot and
 * asks a new factory to load it into adsView. A successful load tells the caller and attaches
 * interaction callbacks. A close or a failed load tells the caller via onBannerClose and then
 * destroys the banner of the factory that made the request. mFactory keeps only the latest
 * factory, which is all destroyBanner can reach.
 */
package com.rental.popularize.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABBannerAdListener;
import com.ab.ads.abadinterface.listener.adlistener.ABBannerInteractionListener;
import com.bellalor.commonlib.utils.UIUtils;
import com.rental.theme.utils.ScreenUtil;
import com.rental.popularize.manager.listener.OnBannerListener;
import com.rental.popularize.utils.AdSourceUtils;

import java.util.Map;

/**
 * Singleton that loads one template banner through the BellaLor SDK into a container the caller
 * supplies. Every caller shares the one instance, so the factory from the latest handle call is
 * the one destroyBanner releases.
 */
public class BellaLorBannerAdHandler {

    private final String TAG = BellaLorBannerAdHandler.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static BellaLorBannerAdHandler mHandler;

    /**
     * Written by every handle call, so after two calls the first factory is no longer reachable
     * from destroyBanner.
     */
    private ABAdFactory mFactory;

    private BellaLorBannerAdHandler(){
    }

    public static BellaLorBannerAdHandler build(){
        if (mHandler == null){
            synchronized (BellaLorBannerAdHandler.class){
                if (mHandler == null){
                    mHandler = new BellaLorBannerAdHandler();
                }
            }
        }

        return mHandler;
    }

    public void handle(Activity activity,
                       String mPlatformId,
                       Map<Integer, String> mMapId,
                       ViewGroup adsView,
                       int mWidth,
                       float mRatioHW,
                       final OnBannerListener listener){
        // The Integer keys of mMapId are converted by AdSourceUtils into the AdPlatform keys the
        // slot builder expects.
        Map<AdPlatform, String> mAdPlatformPlacementMap = AdSourceUtils.getUnionAdIdMap(mMapId);

        ABAdSize adSize = new ABAdSize();
        adSize.setWidth(ScreenUtil.px2dp(activity, mWidth));
        adSize.setHeight(ScreenUtil.px2dp(activity, mWidth) * mRatioHW);
        // Kept in a final local as well as in mFactory, so the callbacks below destroy the factory
        // that loaded them even after a later call has replaced mFactory.
        final ABAdFactory factory = ABAdSDK.createAdFactory(activity);
        mFactory = factory;
        // The slot width comes from the screen width in dp, not from the mWidth argument; the slot
        // uses a 3000 timeout and an update time of 30.
        ABAdSlot splashAdSlot = new ABAdSlot.Builder()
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
                    设置宽度，单位dp
                 */
                .setWidth(UIUtils.getScreenWidthDp(activity))
                /*
                    设置是否为模板广告
                 */
                .setIsExpress(true)
                /*
                    设置超时时间
                 */
                .setTimeout(3000)
                /*
                    设置广告自动刷新时间
                 */
                .setUpdateTime(30)
                .build();

        Log.d(TAG, "loadBannerAd");

        /*
            加载横幅广告
         */
        mFactory.loadBannerAd(splashAdSlot, new ABBannerAdListener() {

            /*
                加载成功
             */
            @Override
            public void onAdLoadSucceeded(ABBannerAd ad) {
                Log.d(TAG, "onAdLoadSucceeded");

                if (listener != null) {
                    // Success is reported before the interaction listener is attached, so the
                    // caller hears of the load before any show or click.
                    listener.onBannerLoadSuccess();
                }

                /*
                    设置广告与用户交互事件
                 */
                ad.setInteractionListener(new ABBannerInteractionListener() {

                    @Override
                    public void onAdClicked(View view, AdInteractType adInteractType) {
                        Log.d(TAG, "onAdClicked" + adInteractType);

                    }

                    @Override
                    public void onAdShow(View view, AdInteractType adInteractType) {
                        Log.d(TAG, "onAdShow" + adInteractType);
                    }

                    // A user close tells the caller and then releases the banner held by the
                    // factory that loaded it.
                    @Override
                    public void onClose() {
                        Log.d(TAG, "onClose");
                        if (listener != null) {
                            listener.onBannerClose();
                        }
                        // Releases through the captured factory, not mFactory, so a close after a
                        // newer handle call does not destroy the newer banner.
                        factory.destroyBannerAd();
                    }
                });
            }

            /*
                加载失败
             */
            @Override
            public void onAdLoadFailed(int code, String msg) {
                Log.d(TAG, "onAdLoadFailed：code:" + code + ",msg:" + msg);
                if (listener != null) {
                    // A failed load is reported as a close, the same event a user close produces.
                    listener.onBannerClose();
                }
                factory.destroyBannerAd();
            }
        });
    }

    /**
     * Only the factory of the latest handle call is released; does nothing before the first call.
     */
    public void destroyBanner() {
        if (mFactory != null) {
            mFactory.destroyBannerAd();
        }
    }

}
