package com.ab.ads.abadinterface;

import android.view.View;

import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;

/**
 * A full-page video ad of a video feed, rendered by the SDK.
 */
public interface ABDrawExpressVideoAd extends BaseAttributeInterface {

    View getExpressAdView();

    void setInteractionListener(ABDrawExpressAdInteractionListener listener);
}
