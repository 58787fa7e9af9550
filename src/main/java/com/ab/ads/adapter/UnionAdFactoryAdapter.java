/*
 * Base factory for one union platform. Each load method reports NO_AD_CODE to the given listener
 * within the call, with a message naming the platform and the format, and the destroy methods do
 * nothing. A subclass replaces only the loads its platform's SDK can serve, and the others keep
 * failing at once.
 */
package com.ab.ads.adapter;

import com.ab.ads.AdErrorCode;
import com.ab.ads.abadinterface.ABAdFactory;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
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
import com.ab.ads.platform.AdPlatform2;

import java.util.List;

/**
 * Adapter of a union platform. Formats that the platform's adapter does not carry fail at once
 * with NO_AD, so the funnel moves on to the next platform; subclasses override the formats they
 * load through the platform's SDK.
 */
public class UnionAdFactoryAdapter implements ABAdFactory, ABFactoryPlatformInterface {

    /**
     * The platform this adapter stands for. getPlatform returns it, and every failure message
     * prints it.
     */
    private final AdPlatform2 platform;

    public UnionAdFactoryAdapter(AdPlatform2 platform) {
        this.platform = platform;
    }

    /**
     * Builds the failure text from NO_AD_MESSAGE, the platform's string form and the format name.
     * For "banner" it reads NO_AD_MESSAGE, then ": ", then the platform, then " offers no banner".
     */
    protected String unsupported(String format) {
        return AdErrorCode.NO_AD_MESSAGE + ": " + platform + " offers no " + format;
    }

    @Override
    public AdPlatform2 getPlatform() {
        return platform;
    }

    @Override
    public void loadSplashAd(ABAdSlot adSlot, ABSplashAdListener listener) {
        // The failure is reported on the calling thread before the method returns. The listener is
        // not null-checked, so it must be non-null.
        listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, unsupported("splash"));
    }

    @Override
    public void loadBannerAd(ABAdSlot adSlot, ABBannerAdListener listener) {
        listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, unsupported("banner"));
    }

    /**
     * This base class loads no banner, so there is nothing to release. A subclass that loads
     * banners overrides this.
     */
    @Override
    public void destroyBannerAd() {
    }

    @Override
    public void loadInterstitialAd(ABAdSlot adSlot, ABInterstitialAdListener listener) {
        listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, unsupported("interstitial"));
    }

    @Override
    public void destroyInterstitialAd() {
    }

    @Override
    public void loadFullScreenVideoAd(ABAdSlot adSlot, ABFullScreenVideoListener listener) {
        listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, unsupported("full-screen video"));
    }

    @Override
    public void loadRewardVideoAd(ABAdSlot adSlot, ABRewardVideoAdListener listener) {
        listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, unsupported("reward video"));
    }

    @Override
    public void loadNativeAd(ABAdSlot adSlot, ABNativeAdListener listener) {
        listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, unsupported("native"));
    }

    @Override
    public void loadNativeExpressAd(ABAdSlot adSlot, ABNativeExpressAdListener listener) {
        listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, unsupported("native express"));
    }

    @Override
    public void loadAudioAd(ABAdSlot adSlot, ABAudioAdListener listener) {
        listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, unsupported("audio"));
    }

    /**
     * The strategy list is not read, so a linkage request fails like any other format this class
     * does not carry.
     */
    @Override
    public void loadLinkageAd(List<String> strategy, ABAdSlot adSlot, ABNativeAdListener listener) {
        listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, unsupported("linkage"));
    }

    @Override
    public void loadDrawNativeAd(ABAdSlot adSlot, ABDrawNativeVideoListener listener) {
        listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, unsupported("draw native"));
    }

    @Override
    public void loadDrawExpressAd(ABAdSlot adSlot, ABDrawExpressVideoListener listener) {
        listener.onAdLoadFailed(AdErrorCode.NO_AD_CODE, unsupported("draw express"));
    }
}
