/*
 * Receives click, show, dismiss and exposure events; ABAdNative.bindInteraction passes null as the
 * ad.
 */
package com.ab.ads.abadinterface.listener;

import android.view.View;

import com.ab.ads.abadinterface.ABNativeAd;

public interface ABAdInteractionListener {
    void onAdClicked(View view, ABNativeAd nativeView);

    void onAdShow(ABNativeAd nativeView);

    void onAdDismiss();

    void onAdExposure();
}
