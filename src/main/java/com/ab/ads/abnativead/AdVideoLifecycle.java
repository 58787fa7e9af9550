package com.ab.ads.abnativead;

/**
 * Lifecycle of the page that hosts an ad video, as ABADEmptyFragment relays it.
 */
public interface AdVideoLifecycle {
    void onHostStart();

    void onHostResume();

    void onHostPause();

    void onHostStop();
}
