/*
 * Callbacks for a splash ad's click, dismissal, exposure and show events.
 */
package com.ab.ads.abadinterface.listener.adlistener;

import android.view.View;

public interface ABSplashInteractionListener {
    void onAdClicked(View view);

    void onAdDismiss();

    void onAdExposure();

    void onAdShow();

}
