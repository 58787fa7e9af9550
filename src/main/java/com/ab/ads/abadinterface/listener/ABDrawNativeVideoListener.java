/*
 * Load result of draw native video ads: a list of ads on success, or an error code and message on
 * failure.
 */
package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABDrawNativeVideoAd;

import java.util.List;

public interface ABDrawNativeVideoListener {
    void onAdLoadSucceeded(List<ABDrawNativeVideoAd> ad);

    void onAdLoadFailed(int code, String message);
}
