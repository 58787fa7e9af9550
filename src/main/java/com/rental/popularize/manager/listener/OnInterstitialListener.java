package com.rental.popularize.manager.listener;

/**
 * Interstitial ad events: only the failure to load one is reported.
 */
public interface OnInterstitialListener {
    void onInterstitialFailed();
}
