package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABRewardVideoAd;

public interface ABRewardVideoAdListener {
    void onAdLoadSucceeded(ABRewardVideoAd ad);

    void onAdLoadFailed(int code, String message);

    /**
     * The video has been fetched and can be shown without waiting.
     */
    void onAdRewardVideoCached();
}
