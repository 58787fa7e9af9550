/*
 * Events of an interstitial ad: show and click pass the view and whether the ad opens a landing
 * page or downloads an app, and close passes nothing.
 */
package com.ab.ads.abadinterface.listener.adlistener;

import android.view.View;

import com.ab.ads.abadinterface.enums.AdInteractType;

public interface ABInterstitialInteractionListener {
    void onAdClicked(View view, AdInteractType adInteractType);

    void onAdShow(View view, AdInteractType adInteractType);

    void onAdClose();
}
