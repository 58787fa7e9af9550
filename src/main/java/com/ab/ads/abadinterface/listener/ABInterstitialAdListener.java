/*
 * Load result of an interstitial ad: the ad on success, or an error code and message.
 */
package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABInterstitialAd;

public interface ABInterstitialAdListener {
    void onAdLoadSucceeded(ABInterstitialAd ad);

    void onAdLoadFailed(int code, String message);
}
