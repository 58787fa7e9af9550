/*
 * Load result of an audio ad: the ad on success, or an error code and message.
 */
package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABNativeAd;

public interface ABAudioAdListener {
    void onAdLoadSucceeded(ABNativeAd ad);

    void onAdLoadFailed(int code, String message);
}
