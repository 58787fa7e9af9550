/*
 * Callbacks for a native ad being shown or clicked; each receives the ad, and a click also
 * receives the clicked view.
 */
package com.ab.ads.abadinterface.listener;

import android.view.View;

import com.ab.ads.abadinterface.ABNativeAd;

public interface ABAdNativeListener {
    void onAdClicked(View view, ABNativeAd ad);

    void onAdShow(ABNativeAd ad);
}
