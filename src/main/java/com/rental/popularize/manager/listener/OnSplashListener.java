package com.rental.popularize.manager.listener;

/**
 * Splash ad events. source is the ad's source and positionId names the platform that served it.
 */
public interface OnSplashListener {
    void onAdLoadSucceeded(String source, String positionId);

    void onAdLoadFailed(String source, String positionId);

    void onAdClicked(String source, String positionId);

    void onAdExposure(String source, String positionId);

    void onAdDismiss(String source, String positionId);

    void onAdShow(String source, String positionId);
}
