package com.rental.theme.card;

/**
 * Called when the map finished loading.
 */
public interface MapCompleteCallBack {
    void onComplete();
}
