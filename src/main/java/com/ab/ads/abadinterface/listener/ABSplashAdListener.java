/*
 * Load result of a splash ad: the ad on success, or an error code and message.
 */
package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABSplashAd;

public interface ABSplashAdListener {
    void onAdLoadSucceeded(ABSplashAd ad);

    void onAdLoadFailed(int code, String message);
}
