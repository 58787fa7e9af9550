package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;

/**
 * A loaded splash. Set the listener first, then showAd.
 */
public interface ABSplashAd extends BaseAttributeInterface {

    void setInteractionListener(ABSplashInteractionListener listener);

    void showAd();
}
