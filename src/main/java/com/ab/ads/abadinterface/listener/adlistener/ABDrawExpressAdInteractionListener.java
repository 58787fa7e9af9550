/*
 * Show and click events of a draw express video ad; each passes the ad, and a click also passes
 * the clicked view.
 */
package com.ab.ads.abadinterface.listener.adlistener;

import android.view.View;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;

public interface ABDrawExpressAdInteractionListener {
    void onADShow(ABDrawExpressVideoAd ad);

    void onADClicked(View view, ABDrawExpressVideoAd ad);
}
