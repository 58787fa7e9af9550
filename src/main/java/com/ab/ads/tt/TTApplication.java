package com.ab.ads.tt;

import android.content.Context;

import com.ab.ads.AdPlatformModule;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.report.ReportHandler;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Sets up the TT ad platform for the shared module handler. init hands over the report helper,
 * registers a report handler and an adapter maker, then probes for the TTAdSdk class. If that
 * class is missing, the SDK returns no instance, the app id is null, or setup throws, the TT
 * platform is removed from the handler.
 */
public class TTApplication implements AdPlatformModule {

    private String TAG = getClass().getName();

    @Override
    public void init(Context context, ModuleHandler handler, String appId) {
        LogUtils.e("try to init TT", false);
        ReportManager.getInstance().setReportHelper(handler.getReportHelper());
        handler.registerReportHandler(new ReportHandler());

        handler.registerAdapterMaker(new TTAdapterMaker());
        initTTSdkIfAvailable(appId, handler.getTTName(), context, handler);
    }

    private void initTTSdkIfAvailable(String appId, String appName, Context context, ModuleHandler handler) {
        try {
            // Probes the classpath; if the SDK is absent, the ClassNotFoundException path disables
            // TT.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(appName)) {
                // Marked as needed only when both id and name are non-empty, yet initialization is
                // still tried below in every case.
                handler.setIsNeedTT(true);
            }
            initTTSdk(appId, appName, context, handler);
        } catch (ClassNotFoundException e) {
            handler.setIsNeedTT(false);
            handler.removePlatform(AdPlatform.kTTPlatform);
        }
    }

    private void initTTSdk(String appId, String appName, Context context, ModuleHandler handler) {
        try {
            // Only a null appId skips init; an empty but non-null id still reaches TTAdSdk.init.
            if (appId != null) {
                TTAdConfig initConfig = new TTAdConfig.Builder().appId(appId).appName(appName).debug(false).build();
                if (TTAdSdk.init(context, initConfig) == null) {
                    handler.removePlatform(AdPlatform.kTTPlatform);
                }
            } else {
                handler.removePlatform(AdPlatform.kTTPlatform);
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "[ABSdk] TT init exception " + e , false);
            // Any setup exception is logged and removes the platform, so it is never offered
            // half-initialized.
            handler.removePlatform(AdPlatform.kTTPlatform);
        }
    }
}
