package com.drabenix.ads;

/**
 * Splash ad events, on the main thread.
 */
public interface AdListener {
    void onAdLoaded();

    /** Milliseconds left before the splash closes itself. */
    void onAdTick(long millisUntilFinished);

    void onAdShown();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdClicked();
}
