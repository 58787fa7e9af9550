package com.ab.ads.abadinterface.enums;

/**
 * Ordinals are the interact_type codes of the ad server: 0 opens a landing page, 1 downloads an
 * app.
 */
public enum AdInteractType {
    kLandingPage,
    kDownloadApp
}
