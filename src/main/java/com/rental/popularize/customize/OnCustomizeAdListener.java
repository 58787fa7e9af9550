package com.rental.popularize.customize;

/**
 * Events of the app's own splash (AdSplash).
 */
public interface OnCustomizeAdListener {
    void onAdShow();

    void onAdDismissed();

    void onAdClick();

    void onAdLoadFailed();
}
