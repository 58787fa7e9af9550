package com.rental.popularize.manager.listener;

/**
 * Banner ad events: closed (also on load failure) and loaded.
 */
public interface OnBannerListener {
    void onBannerClose();

    void onBannerLoadSuccess();
}
