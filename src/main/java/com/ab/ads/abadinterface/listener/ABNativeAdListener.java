/*
 * Load result of native ads: a list of ads on success, or an error code and message.
 */
package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABNativeAd;

import java.util.List;

public interface ABNativeAdListener {
    void onAdLoadSucceeded(List<ABNativeAd> ad);

    void onAdLoadFailed(int code, String message);
}
