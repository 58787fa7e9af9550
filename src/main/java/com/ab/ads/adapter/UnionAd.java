package com.ab.ads.adapter;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABBannerInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABInterstitialInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;

/**
 * A splash, banner or interstitial loaded by a union platform's SDK. It keeps the app's
 * interaction listener for the adapter's callbacks; a banner or interstitial is shown (show runs)
 * once that listener is set, a splash on showAd.
 */
public class UnionAd implements ABSplashAd, ABBannerAd, ABInterstitialAd {

    private final AdPlatform platform;
    private final Runnable show;
    private boolean valid = true;
    public ABSplashInteractionListener splashListener;
    public ABBannerInteractionListener bannerListener;
    public ABInterstitialInteractionListener interstitialListener;

    public UnionAd(AdPlatform platform, Runnable show) {
        this.platform = platform;
        this.show = show;
    }

    public void invalidate() {
        valid = false;
    }

    @Override
    public boolean isAdValid() {
        return valid;
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return platform;
    }

    @Override
    public void setInteractionListener(ABSplashInteractionListener listener) {
        splashListener = listener;
    }

    @Override
    public void showAd() {
        if (show != null) show.run();
    }

    @Override
    public void setInteractionListener(ABBannerInteractionListener listener) {
        bannerListener = listener;
        showAd();
    }

    @Override
    public void setInteractionListener(ABInterstitialInteractionListener listener) {
        interstitialListener = listener;
        showAd();
    }
}
