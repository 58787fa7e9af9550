/*
 * Callbacks for click and show of an ABDrawNativeVideoAd, each passing the ad that fired.
 */
package com.ab.ads.abadinterface.listener.adlistener;

import android.view.View;

import com.ab.ads.abadinterface.ABDrawNativeVideoAd;

public interface ABDrawNativeAdInteractionListener {
    void onAdClicked(View view, ABDrawNativeVideoAd nativeVideoAd);

    void onAdShow(ABDrawNativeVideoAd nativeVideoAd);
}
