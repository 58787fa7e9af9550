package com.drabenix.ads;

/**
 * Banner ad events, on the main thread.
 */
public interface BannerAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdShown();

    void onAdClosed();

    void onAdClick();
}
