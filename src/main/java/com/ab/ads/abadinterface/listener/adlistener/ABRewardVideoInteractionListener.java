package com.ab.ads.abadinterface.listener.adlistener;

import com.ab.ads.abadinterface.entity.ABRewardInfo;

public interface ABRewardVideoInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError(int code, String message);

    /**
     * The user has watched enough to earn the reward.
     */
    void onRewardVerify(boolean verify, ABRewardInfo rewardInfo);
}
