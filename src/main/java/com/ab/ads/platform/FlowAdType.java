package com.ab.ads.platform;

/**
 * The ad types of the flow funnel; ad types are counted from 1, as the init response keys them.
 */
public enum FlowAdType {
    SPLASH_AD(1),
    BANNER_AD(2),
    INTERSTITIAL_AD(3),
    NATIVE_AD(4),
    NATIVE_EXPRESS_AD(5),
    FULLSCREEN_VIDEO_AD(6),
    REWARD_VIDEO_AD(7),
    DRAW_NATIVE_AD(8),
    DRAW_EXPRESS_AD(9),
    AUDIO_AD(10),
    LINKAGE_AD(11);

    private final int adType;

    FlowAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }
}
