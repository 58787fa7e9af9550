package com.ab.ads.abadinterface;

/**
 * Told by a banner when it has been closed and taken off the page.
 */
public interface BannerDestroyInterface {
    void onBannerDestroy();
}
