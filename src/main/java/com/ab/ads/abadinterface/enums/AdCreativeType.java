package com.ab.ads.abadinterface.enums;

/**
 * Ordinals are the creative_type codes of the ad server; 3 is a video.
 */
public enum AdCreativeType {
    kUnknown,
    kSingleImage,
    kGroupImage,
    kVideo;

    public static AdCreativeType valueOf(int code) {
        return code >= 0 && code < values().length ? values()[code] : kUnknown;
    }
}
