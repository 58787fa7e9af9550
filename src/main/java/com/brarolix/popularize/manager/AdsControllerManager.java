/*
 * Routes splash, interstitial and banner requests to per-network handlers, choosing each one by
 * comparing an integer source code with the AdSourceType codes. init() registers the Baidu and
 * Tencent app identifiers with their SDKs, ahead of the ad requests that their handlers make. Each
 * show method tests the codes in order and hands the activity, container, position id and listener
 * to the shared instance of the matching handler. An unknown code gets a built-in custom splash
 * for splash requests, but only a log line for interstitials and banners. destroyBanner() reaches
 * the banner handlers through their build() methods.
 */
package com.brarolix.popularize.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.MobadsPermissionSettings;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.brarolix.popularize.customize.AdSplash;
import com.brarolix.popularize.customize.OnCustomizeAdListener;
import com.brarolix.popularize.enu.AdSourceType;
import com.brarolix.popularize.handler.BellaLorBannerAdHandler;
import com.brarolix.popularize.handler.BellaLorInterstitialAdHandler;
import com.brarolix.popularize.handler.BellaLorSplashAdHandler;
import com.brarolix.popularize.handler.DrabeNixBannerAdHandler;
import com.brarolix.popularize.handler.DrabeNixSplashAdHandler;
import com.brarolix.popularize.handler.BaiduBannerAdHandler;
import com.brarolix.popularize.handler.BaiduInterstitialAdHandler;
import com.brarolix.popularize.handler.BaiduSplashAdHandler;
import com.brarolix.popularize.handler.TencentBannerAdHandler;
import com.brarolix.popularize.handler.TencentInterstitialAdHandler;
import com.brarolix.popularize.handler.TencentSplashAdHandler;
import com.brarolix.popularize.manager.listener.OnBannerListener;
import com.brarolix.popularize.manager.listener.OnInterstitialListener;
import com.brarolix.popularize.manager.listener.OnSplashListener;

import java.util.Map;

public class AdsControllerManager {

    private static final String TAG = "AdsControllerManager";

    private static AdsControllerManager instance;

    /**
     * Lazily creates the single manager under a class lock, so every caller shares it.
     */
    public static AdsControllerManager getInstance(){
        if(instance == null){
            synchronized (AdsControllerManager.class){
                if(instance == null){
                    instance = new AdsControllerManager();
                }
            }
        }
        return instance;
    }

    private AdsControllerManager(){}

    /**
     * Returns this so that init can be chained with a show call. Baidu's permission flags are set
     * before its app SID is registered, and the Tencent manager is given
     * context.getApplicationContext() rather than the passed context itself.
     */
    public AdsControllerManager init(Context context){
        //初始化百度
        String BAIDU_APP_SID = "YOUR_BAIDU_APP_SID";
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        AdView.setAppSid(context, BAIDU_APP_SID);
        //初始化腾讯
        String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
        GDTADManager.getInstance().initWith(context.getApplicationContext(), TENCENT_APP_ID);
        GlobalSetting.setChannel(9);
        return this;
    }

    /**
     * 显示开屏广告
     * @param sourceType 广告来源
     * @param activity setContentLayoutView
     * @param container 广告容器
     * @param posId 广告唯一标识
     * @param extras 拓展字段
     * @param listener 开屏广告回调
     */
    public void showSplashAd(int sourceType, Activity activity, ViewGroup container, String posId, Map<Integer, String> extras, OnSplashListener listener){
        // The codes are checked in the order DrabeNix, BellaLor, Baidu, Tencent, and the first
        // match wins. Any other code falls through to the custom splash. Of these handlers, only
        // BellaLor receives extras.
        if(sourceType == AdSourceType.SOURCE_DRABENIX.getCode()){
            Log.e(TAG, "DrabeNix showSplashAd");
            DrabeNixSplashAdHandler.build().handle(activity, posId, container, listener);
        }else if(sourceType == AdSourceType.SOURCE_BELLALOR.getCode()) {
            Log.e(TAG, "BellaLor showSplashAd");
            BellaLorSplashAdHandler.build().handle(activity, posId, extras, container, listener);
        }else if(sourceType == AdSourceType.SOURCE_BAIDU.getCode()){
            Log.e(TAG, "百度 showSplashAd");
            // For Baidu, posId is passed in as the handler's appSid argument.
            BaiduSplashAdHandler.build().handle(activity, posId, container, listener);
        }else if(sourceType == AdSourceType.SOURCE_TENCENT.getCode()){
            Log.e(TAG, "腾讯 showSplashAd");
            TencentSplashAdHandler.build().handle(activity, posId, container, listener);
        }else{//显示自定义广告
            // The custom splash reports under the source name "kor" and maps its onAdShow to the
            // listener's onAdExposure. No load-success event is sent on this path.
            new AdSplash().build(activity).show(container, new OnCustomizeAdListener() {
                @Override
                public void onAdShow() {
                    if(listener != null){
                        listener.onAdExposure("", "kor");
                    }
                }

                @Override
                public void onAdDismissed() {
                    if(listener != null){
                        listener.onAdDismiss("", "kor");
                    }
                }

                @Override
                public void onAdClick() {
                    if(listener != null){
                        listener.onAdClicked("", "kor");
                    }
                }

                @Override
                public void onAdLoadFailed() {
                    if(listener != null){
                        listener.onAdLoadFailed("", "kor");
                    }
                }
            });
        }
    }

    /**
     * 显示插屏广告
     * @param sourceType 广告来源
     * @param activity setContentLayoutView
     * @param container 广告容器
     * @param posId 广告唯一标识
     * @param extras 拓展字段
     * @param listener 插屏广告回调
     */
    public void showInterstitialAd(int sourceType, Activity activity, ViewGroup container, String posId,
                                   Map<Integer, String> extras, OnInterstitialListener listener){
        // There is no DrabeNix branch here. An DrabeNix code lands in the final else.
        if(sourceType == AdSourceType.SOURCE_BELLALOR.getCode()) {
            Log.e(TAG, "BellaLor showInterstitialAd");
            BellaLorInterstitialAdHandler.build().handle(activity, posId, extras, container, listener);
        }else if(sourceType == AdSourceType.SOURCE_BAIDU.getCode()){//显示百度广告
            Log.e(TAG, "百度 showInterstitialAd");
            // Baidu's builder takes the activity, unlike the others, and its handle() gets only
            // posId and the listener. The container and extras go unused for Baidu and Tencent
            // interstitials.
            BaiduInterstitialAdHandler.build(activity).handle(posId, listener);
        }else if(sourceType == AdSourceType.SOURCE_TENCENT.getCode()){
            Log.e(TAG, "腾讯 showInterstitialAd");
            TencentInterstitialAdHandler.build().handle(activity, posId, listener);
        }else{
            // Unmatched codes, DrabeNix included, show nothing, and the listener is never called.
            Log.e(TAG, "自营 showInterstitialAd");
        }
    }

    /**
     * 显示横幅广告
     * @param sourceType 广告来源
     * @param activity setContentLayoutView
     * @param posId 广告唯一标识
     * @param container 广告容器
     * @param interval 广告刷新时间间隔
     * @param weight 布局高度占屏幕比例
     * @param extras 拓展字段
     * @param listener 横幅广告回调
     */
    public void showBannerAd(int sourceType, Activity activity, String posId,
                             ViewGroup container, int interval, float weight, Map<Integer, String> extras, OnBannerListener listener){
        if(sourceType == AdSourceType.SOURCE_DRABENIX.getCode()){//显示AdHub广告
            Log.e(TAG, "DrabeNix showBannerAd");
            // Only DrabeNix and BellaLor use interval and weight. Baidu and Tencent ignore them,
            // along with extras.
            DrabeNixBannerAdHandler.build().handle(activity, posId, container, interval, weight, listener);
        }else if(sourceType == AdSourceType.SOURCE_BELLALOR.getCode()){//显示AdBright广告
            Log.e(TAG, "BellaLor showBannerAd");
            // BellaLor is the only banner handler here that is given extras.
            BellaLorBannerAdHandler.build().handle(activity, posId, extras, container, interval, weight, listener);
        }else if(sourceType == AdSourceType.SOURCE_BAIDU.getCode()){//显示百度广告
            Log.e(TAG, "百度 showBannerAd");
            // Baidu and Tencent get no refresh interval or height weight. The Tencent handler adds
            // its own view to the container and starts loading right away.
            BaiduBannerAdHandler.build().handle(activity, posId, container, listener);
        }else if(sourceType == AdSourceType.SOURCE_TENCENT.getCode()){//显示腾讯广告
            Log.e(TAG, "腾讯 showBannerAd");
            TencentBannerAdHandler.build().handle(activity, posId, container, listener);
        }else{
            // Unmatched codes only log, and they never call the listener.
            Log.e(TAG, "自营 showBannerAd");
        }
    }

    /**
     * This covers Baidu, Tencent and BellaLor only, so an DrabeNix banner is not released here.
     * build() may create a handler that never loaded a banner; for Tencent, destroying then does
     * nothing.
     */
    public void destroyBanner(){
        BaiduBannerAdHandler.build().destroyBanner();
        TencentBannerAdHandler.build().destroyBanner();
        BellaLorBannerAdHandler.build().destroyBanner();
    }

}
