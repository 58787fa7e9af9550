/*
 * Converts a platform's raw ad object into report data for each ad format. Every method takes the
 * ad as a plain Object along with placement id, custom string, app id, user id and a sub-platform
 * code, so an implementation must cast it to its own ad type; getPlatform names the platform it
 * handles.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.entity.ABReportData;

public  interface ReportDataInterface {
    ABReportData getSplashReportData(Object ad,String placementId,String custom,String abAppId,String userId,int subAdPlatform);

    /**
     * Banner and interstitial take an extra isAd2 flag that no other format has.
     */
    ABReportData getBannerReportData(Object ad,String placementId,String custom,String abAppId,String userId,int subAdPlatform,boolean isAd2);

    ABReportData getNativeExpressReportData(Object ad,String placementId,String custom,String abAppId,String userId,int subAdPlatform);

    ABReportData getNativeReportData(Object ad,String placementId,String custom,String abAppId,String userId,int subAdPlatform);

    ABReportData getFullscreenVideoReportData(Object ad, String placementId, String custom, String abAppId, String userId, int subAdPlatform);

    ABReportData getInterstitialReportData(Object ad,String placementId,String custom,String abAppId,String userId,int subAdPlatform,boolean isAd2);

    ABReportData getDrawNativeReportData(Object ad,String placementId,String custom,String abAppId,String userId,int subAdPlatform);

    ABReportData getDrawExpressReportData(Object ad,String placementId,String custom,String abAppId,String userId,int subAdPlatform);

    ABReportData getRewardVideoReportData(Object ad,String placementId,String custom,String abAppId,String userId,int subAdPlatform);

    ABReportData getAudioReportData(Object ad,String placementId,String custom,String abAppId,String userId,int subAdPlatform);

    ABReportData getLinkageReportData(Object ad,String placementId,String custom,String abAppId,String userId,int subAdPlatform);

    AdPlatform getPlatform();
}
