package com.ab.ads.platform;

/**
 * The platforms an adapter can serve; the platform type is the ordinal of the matching
 * abadinterface.enums.AdPlatform, the value the sort lists hold.
 */
public enum AdPlatform2 {
    BELLALOR(0),
    GDT(1),
    TT(2),
    BD(3),
    INMOBI(4);

    private final int platformType;

    AdPlatform2(int platformType) {
        this.platformType = platformType;
    }

    public int getPlatformType() {
        return platformType;
    }
}
