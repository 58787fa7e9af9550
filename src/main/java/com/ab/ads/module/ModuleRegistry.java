/*
 * Implements ModuleHandler with no state of its own, forwarding each call to a singleton. Platform
 * switches, platform removal, report-handler and adapter-maker registration, the QB flag, the TT
 * name and the user agent go to AbAdConfigManager. User, device and listener values come from
 * ABAdSDKManager, and getReportHelper returns ReportHelper's shared instance.
 */
package com.ab.ads.module;

import com.ab.ads.abadinterface.ABAdSDKManager;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABShareListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashResoureListener;
import com.ab.ads.adapter.ReportHelper;

import java.util.List;

/**
 * The host side that platform modules talk to: it writes into AbAdConfigManager and reads the
 * user and device values from ABAdSDKManager.
 */
public class ModuleRegistry implements ModuleHandler {

    /**
     * Looked up again on every call rather than cached, so each call goes to whatever getInstance
     * returns at that time.
     */
    private AbAdConfigManager config() {
        return AbAdConfigManager.getInstance();
    }

    private ABAdSDKManager sdk() {
        return ABAdSDKManager.getInstance();
    }

    @Override
    public void setIsNeedTT(boolean isNeedTT) {
        config().setNeedTT(isNeedTT);
    }

    @Override
    public void setIsNeedGDT(boolean isNeedGDT) {
        config().setNeedGDT(isNeedGDT);
    }

    @Override
    public void setIsNeedBD(boolean isNeedBD) {
        config().setNeedBD(isNeedBD);
    }

    @Override
    public void setIsNeedInMobi(boolean isNeedInMobi) {
        config().setNeedInMobi(isNeedInMobi);
    }

    @Override
    public void removePlatform(AdPlatform platform) {
        config().removePlatform(platform);
    }

    @Override
    public void registerReportHandler(ReportDataInterface reportDataInterface) {
        // Appends to the list that getModuleReportDataList returns; nothing checks for duplicates
        // here, so registering the same handler twice adds it twice.
        config().getModuleReportDataList().add(reportDataInterface);
    }

    @Override
    public void registerAdapterMaker(AdapterMakerInterface adapterMaker) {
        // Same append with no duplicate check, into the adapter-maker list.
        config().getAdapterMakerInterfaceList().add(adapterMaker);
    }

    @Override
    public boolean isHasQbSdk() {
        return config().isHasQbSdk();
    }

    @Override
    public String getMobileMD5() {
        return sdk().getMobileMD5();
    }

    @Override
    public String getTestID() {
        return sdk().getTestID();
    }

    @Override
    public String getTTName() {
        return config().getTtAppName();
    }

    @Override
    public ABSplashResoureListener getListener() {
        return sdk().getListener();
    }

    @Override
    public ReportHelper getReportHelper() {
        // Always the shared helper, whereas GDTReportManager falls back to it only when no helper
        // has been set.
        return ReportHelper.getInstance();
    }

    @Override
    public ABShareListener getShareListener() {
        return sdk().getShareListener();
    }

    @Override
    public String getUserId() {
        return sdk().getUserId();
    }

    @Override
    public String getUserAgent() {
        return config().getUserAgent();
    }

    @Override
    public String getOAID() {
        return sdk().getOAID();
    }

    @Override
    public int getGender() {
        return sdk().getGender();
    }

    @Override
    public int getYob() {
        return sdk().getYob();
    }

    @Override
    public List<String> getKeywords() {
        return sdk().getKeywords();
    }
}
