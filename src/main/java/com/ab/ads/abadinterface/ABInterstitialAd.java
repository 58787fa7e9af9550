/*
 * Loaded interstitial ad: callers check whether it is still valid and attach a listener for
 * interaction events.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.listener.adlistener.ABInterstitialInteractionListener;

/**
 * ABInterstitial 对象
 */
public interface ABInterstitialAd extends BaseAttributeInterface {

    boolean isAdValid();

    /**
     * 设置交互监听
     *
     * @param listener
     */
    void setInteractionListener(ABInterstitialInteractionListener listener);

}
