package com.ab.ads.abadinterface.listener.adlistener;

/**
 * Set by the app to hear when the resources (image or video) of a splash ad are stored locally,
 * so a later splash can show without waiting for the network.
 */
public interface ABSplashResoureListener {
    void onSplashResourceReady(String placementId, String localPath);
}
