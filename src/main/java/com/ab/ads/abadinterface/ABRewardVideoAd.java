/*
 * Describes a reward video ad that can report whether it is still valid and already shown, play
 * itself, and forward interaction events.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;

public interface ABRewardVideoAd extends BaseAttributeInterface{

    /**
     * 是否在广告有效期
     */
    public boolean isAdValid();

    /**
     * 展示激励视频广告
     */
    public void showRewardVideoAd();

    /**
     * 是否曾经显示过广告
     */
    boolean hasShown();

    void setInteractionListener(ABRewardVideoInteractionListener interactionListener);
}
