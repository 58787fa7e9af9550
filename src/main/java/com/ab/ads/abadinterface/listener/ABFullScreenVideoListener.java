/*
 * Load result of a full-screen video ad: the ad on success, or an error code and message.
 */
package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;

public interface ABFullScreenVideoListener {
    void onAdLoadSucceeded(ABFullScreenVideoAd ad);

    void onAdLoadFailed(int code, String message);
}
