package com.ab.ads.core;

/**
 * The kinds of ad slot the SDK serves.
 */
public final class AdSlotType {

    public enum AdSlotKind {
        kSplash, kBanner, kInterstitial, kNative, kNativeExpress, kFullScreenVideo, kRewardVideo,
        kDrawNative, kDrawExpress, kAudio, kLinkage
    }

    private AdSlotType() {
    }
}
