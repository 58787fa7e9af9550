/*
 * Fills one ABReportData for an ad of a union platform. Each get*ReportData method calls build
 * with its own FlowAdType, and build asks getPlatform, which each subclass supplies, for both the
 * platform_type and the union app id read from AbAdConfigManager. The handlers keep no state of
 * their own, so one instance can serve any number of calls.
 */
package com.ab.ads.report;

import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.entity.ABReportData;
import com.ab.ads.platform.FlowAdType;

/**
 * Report data of a union platform's ad: the union placement and app ids, the custom data, the AB
 * app id, the platform (getPlatform's ordinal) and the ad type.
 */
public abstract class BaseReportHandler implements ReportDataInterface {

    /**
     * Only placementId, custom and abAppId reach the record, and os is always "android". For
     * ReportHandler's reward video, for example, platform_type becomes the ordinal of kTTPlatform
     * as text and ad_type becomes "7".
     */
    protected ABReportData build(String placementId, String custom, String abAppId, FlowAdType type) {
        ABReportData data = new ABReportData();
        data.setUnion_data(custom);
        data.setUnion_app_id(unionAppId());
        data.setUnion_place_id(placementId);
        data.setApp_id(abAppId);
        // The ordinal, not a name, is sent, so reordering the AdPlatform constants changes what is
        // reported.
        data.setPlatform_type(String.valueOf(getPlatform().ordinal()));
        data.setAd_type(String.valueOf(type.getAdType()));
        data.setOs("android");
        return data;
    }

    /**
     * Picks the app id that the platform's SDK was set up with; a platform without a case here
     * falls back to the AB app id.
     */
    private String unionAppId() {
        AbAdConfigManager config = AbAdConfigManager.getInstance();
        switch (getPlatform()) {
            case kGDTPlatform:
                return config.getGdtId();
            case kTTPlatform:
                return config.getTtAppId();
            case kBDPlatform:
                return config.getBdAppId();
            case kInMobiPlatform:
                return config.getInmobiAppId();
            default:
                return config.getAbAppid();
        }
    }

    /**
     * None of these methods reads the ad object, userId or subAdPlatform, and the banner and
     * interstitial methods do not read isAd2 either, so two calls that differ only in these give
     * equal records.
     */
    @Override
    public ABReportData getSplashReportData(Object ad, String placementId, String custom, String abAppId, String userId, int subAdPlatform) {
        return build(placementId, custom, abAppId, FlowAdType.SPLASH_AD);
    }

    @Override
    public ABReportData getBannerReportData(Object ad, String placementId, String custom, String abAppId, String userId, int subAdPlatform, boolean isAd2) {
        return build(placementId, custom, abAppId, FlowAdType.BANNER_AD);
    }

    @Override
    public ABReportData getNativeExpressReportData(Object ad, String placementId, String custom, String abAppId, String userId, int subAdPlatform) {
        return build(placementId, custom, abAppId, FlowAdType.NATIVE_EXPRESS_AD);
    }

    @Override
    public ABReportData getNativeReportData(Object ad, String placementId, String custom, String abAppId, String userId, int subAdPlatform) {
        return build(placementId, custom, abAppId, FlowAdType.NATIVE_AD);
    }

    @Override
    public ABReportData getFullscreenVideoReportData(Object ad, String placementId, String custom, String abAppId, String userId, int subAdPlatform) {
        return build(placementId, custom, abAppId, FlowAdType.FULLSCREEN_VIDEO_AD);
    }

    @Override
    public ABReportData getInterstitialReportData(Object ad, String placementId, String custom, String abAppId, String userId, int subAdPlatform, boolean isAd2) {
        return build(placementId, custom, abAppId, FlowAdType.INTERSTITIAL_AD);
    }

    @Override
    public ABReportData getDrawNativeReportData(Object ad, String placementId, String custom, String abAppId, String userId, int subAdPlatform) {
        return build(placementId, custom, abAppId, FlowAdType.DRAW_NATIVE_AD);
    }

    @Override
    public ABReportData getDrawExpressReportData(Object ad, String placementId, String custom, String abAppId, String userId, int subAdPlatform) {
        return build(placementId, custom, abAppId, FlowAdType.DRAW_EXPRESS_AD);
    }

    @Override
    public ABReportData getRewardVideoReportData(Object ad, String placementId, String custom, String abAppId, String userId, int subAdPlatform) {
        return build(placementId, custom, abAppId, FlowAdType.REWARD_VIDEO_AD);
    }

    @Override
    public ABReportData getAudioReportData(Object ad, String placementId, String custom, String abAppId, String userId, int subAdPlatform) {
        return build(placementId, custom, abAppId, FlowAdType.AUDIO_AD);
    }

    /**
     * Linkage ads are reported with ad type 11, the last FlowAdType.
     */
    @Override
    public ABReportData getLinkageReportData(Object ad, String placementId, String custom, String abAppId, String userId, int subAdPlatform) {
        return build(placementId, custom, abAppId, FlowAdType.LINKAGE_AD);
    }
}
