/*
 * Load result of a banner ad: the ad on success, or an error code and message.
 */
package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABBannerAd;

public interface ABBannerAdListener {
    void onAdLoadSucceeded(ABBannerAd ad);

    void onAdLoadFailed(int code, String message);
}
