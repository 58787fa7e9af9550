/*
 * Load result of draw express video ads: a list of ads on success, or an error code and message on
 * failure.
 */
package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;

import java.util.List;

public interface ABDrawExpressVideoListener {
    void onAdLoadSucceeded(List<ABDrawExpressVideoAd> ad);

    void onAdLoadFailed(int code, String message);
}
