package com.ab.ads.net.callback;

/**
 * Result of a request of AdPresenter; how tells which request it was (the AdPresenter HOW_*
 * values). Both are called on the main thread.
 */
public interface DownloadListener2 {
    void response(int how, Object response, String requestUrl, Object obj);

    /**
     * exception is never null.
     */
    void fail(int how, String error, int responseCode, Object response, Exception exception);
}
