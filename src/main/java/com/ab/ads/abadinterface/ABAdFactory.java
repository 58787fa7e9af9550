package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.listener.ABAudioAdListener;
import com.ab.ads.abadinterface.listener.ABBannerAdListener;
import com.ab.ads.abadinterface.listener.ABDrawExpressVideoListener;
import com.ab.ads.abadinterface.listener.ABDrawNativeVideoListener;
import com.ab.ads.abadinterface.listener.ABFullScreenVideoListener;
import com.ab.ads.abadinterface.listener.ABInterstitialAdListener;
import com.ab.ads.abadinterface.listener.ABNativeAdListener;
import com.ab.ads.abadinterface.listener.ABNativeExpressAdListener;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;
import com.ab.ads.abadinterface.listener.ABSplashAdListener;

import java.util.List;

/**
 * 抽象工厂，负责ssp对接三方，获取各广告类型的接口
 */
public interface ABAdFactory {

    /**
     * 开屏广告
     *
     * @param adSlot   广告参数
     * @param listener 加载回调
     */
    void loadSplashAd(ABAdSlot adSlot, ABSplashAdListener listener);

    /**
     * Banner广告
     *
     * @param adSlot   广告参数
     * @param listener 加载回调
     */
    void loadBannerAd(ABAdSlot adSlot, ABBannerAdListener listener);

    /**
     * 销毁Banner
     */
    void destroyBannerAd();

    /**
     * 插屏广告
     *
     * @param adSlot   广告参数
     * @param listener 加载回调
     */
    void loadInterstitialAd(ABAdSlot adSlot, ABInterstitialAdListener listener);

    /**
     * 销毁插屏
     */
    void destroyInterstitialAd();

    /**
     * 全屏视频广告
     *
     * @param adSlot   广告参数
     * @param listener 加载回调
     */
    void loadFullScreenVideoAd(ABAdSlot adSlot, ABFullScreenVideoListener listener);

    /**
     * 激励视频广告
     *
     * @param adSlot   广告参数
     * @param listener 加载回调
     */
    void loadRewardVideoAd(ABAdSlot adSlot, ABRewardVideoAdListener listener);

    /**
     * 原生广告
     *
     * @param adSlot   广告参数
     * @param listener 加载回调
     */
    void loadNativeAd(ABAdSlot adSlot, ABNativeAdListener listener);


    /**
     * 原生模版广告
     *
     * @param adSlot   广告参数
     * @param listener 加载回调
     */
    void loadNativeExpressAd(ABAdSlot adSlot, ABNativeExpressAdListener listener);

    /**
     * 音频广告
     *
     * @param adSlot   广告参数
     * @param listener 加载回调
     */
    void loadAudioAd(ABAdSlot adSlot, ABAudioAdListener listener);

    /**
     * 联投
     *
     * @param strategy 策略
     * @param adSlot   广告参数
     * @param listener 加载回调
     */
    void loadLinkageAd(List<String> strategy, ABAdSlot adSlot, ABNativeAdListener listener);

    /**
     * 视频流广告 原生
     *
     * @param adSlot   广告参数
     * @param listener 加载回调
     */
    void loadDrawNativeAd(ABAdSlot adSlot, ABDrawNativeVideoListener listener);

    /**
     * 视频流广告 模版
     *
     * @param adSlot   广告参数
     * @param listener 加载回调
     */
    void loadDrawExpressAd(ABAdSlot adSlot, ABDrawExpressVideoListener listener);
}
