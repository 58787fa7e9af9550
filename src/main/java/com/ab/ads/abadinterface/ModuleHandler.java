/*
 * Gives platform modules access to the host side: switches for individual platforms, removal of a
 * platform, registration of report-data and adapter makers, and read access to device, user and
 * targeting values such as user agent, OAID, gender, birth year and keywords, plus the shared
 * listeners and report helper.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABShareListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashResoureListener;
import com.ab.ads.adapter.ReportHelper;

import java.util.List;

public interface ModuleHandler {
    void setIsNeedTT(boolean isNeedTT);
    void setIsNeedGDT(boolean isNeedGDT);
    void setIsNeedBD(boolean isNeedBD);
    void setIsNeedInMobi(boolean isNeedInMobi);
    void removePlatform(AdPlatform platform);
    void registerReportHandler(ReportDataInterface reportDataInterface);
    void registerAdapterMaker(AdapterMakerInterface reportDataInterface);
    boolean isHasQbSdk();

    String getMobileMD5();
    String getTestID();
    String getTTName();
    ABSplashResoureListener getListener();
    ReportHelper getReportHelper();
    ABShareListener getShareListener();
    String getUserId();
    String getUserAgent();
    String getOAID();
    int getGender();
    int getYob();
    List<String> getKeywords();
}
