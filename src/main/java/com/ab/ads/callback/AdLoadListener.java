package com.ab.ads.callback;

/**
 * Result of an AdNativeUnit load; on success the unit holds the ads.
 */
public interface AdLoadListener {
    void onLoadFailed(int errorCode, String msg);

    void onLoadSucceeded();
}
