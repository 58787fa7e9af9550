package com.ab.ads.abadinterface;

import android.view.View;

import com.ab.ads.abadinterface.listener.ABAdInteractionListener;

/**
 * A template ad that renders itself into a view of the requested size.
 */
public interface ABNativeExpressAd extends BaseAttributeInterface {

    /**
     * The rendered ad; add it to the page, then it reports show and clicks to the listener.
     */
    View getExpressAdView();

    void setInteractionListener(ABAdInteractionListener listener);

    void destroy();
}
