package com.ab.ads.bellalor;

import com.ab.ads.abadinterface.ABAdSDKManager;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.adapter.ReportHelper;

/**
 * What the AB platform's pages read of the SDK: the config, the app's share hook and the click
 * recorder of download ads.
 */
public class AdSdkManager {

    private static final AdSdkManager INSTANCE = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public AbAdConfigManager getConfig() {
        return AbAdConfigManager.getInstance();
    }

    public ABAdSDKManager getShareConfig() {
        return ABAdSDKManager.getInstance();
    }

    public ReportHelper getDownloadManager() {
        return ReportHelper.getInstance();
    }
}
