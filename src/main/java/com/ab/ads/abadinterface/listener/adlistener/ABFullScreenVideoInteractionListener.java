/*
 * Playback events of a full-screen video ad: show, click, close, completion and skip, plus errors
 * carrying a code and message.
 */
package com.ab.ads.abadinterface.listener.adlistener;

public interface ABFullScreenVideoInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError(int code, String message);

    void onSkippedVideo();
}
