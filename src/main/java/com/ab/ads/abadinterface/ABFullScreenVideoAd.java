/*
 * A loaded full-screen video ad: it reports whether it is still valid and whether it has been
 * shown, opens its player, and sends playback events to one listener.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;

public interface ABFullScreenVideoAd extends BaseAttributeInterface {

    boolean isAdValid();

    /**
     * Opens the full-screen player.
     */
    void showFullScreenVideoAd();

    boolean hasShown();

    void setInteractionListener(ABFullScreenVideoInteractionListener listener);
}
