/*
 * Sets up the GDT ad platform by handing the report helper to the GDT report manager and
 * registering a report handler and an adapter maker. It then checks at runtime for the GDT SDK
 * class. If the class is missing, the platform is removed; if the class is present, the SDK is
 * initialized, and the platform is removed if that init throws.
 */
package com.ab.ads.gdt;

import android.content.Context;

import com.ab.ads.AdPlatformModule;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.report.AdReportHandler;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.qq.e.comm.managers.GDTADManager;

/**
 * 广点通平台模块: 注册上报和广告适配器, 并在SDK存在时初始化广点通SDK
 */
public class GDTApplication implements AdPlatformModule {

    private String className = this.getClass().getName();

    @Override
    public void init(Context context, ModuleHandler handler, String platformInfo) {
        LogUtils.e("try to init GDT", false);
        GDTReportManager.getInstance().setReportHelper(handler.getReportHelper());
        handler.registerReportHandler(new AdReportHandler());
        handler.registerAdapterMaker(new GDTAdapterMaker());
        initIfPresent(context, platformInfo, handler);
    }

    private void initIfPresent(Context context, String platformInfo, ModuleHandler handler) {
        try {
            // Loading by name only checks that the SDK is present; a ClassNotFoundException takes
            // the removal branch instead of failing at the first SDK reference.
            Class.forName("com.qq.e.comm.managers.GDTADManager");
            // For example, platformInfo "" leaves the flag unset but is still passed on, since
            // initGdtManager only skips null.
            if (!StringUtils.isEmpty(platformInfo)) {
                handler.setIsNeedGDT(true);
            }
            initGdtManager(context, platformInfo, handler);
        } catch (ClassNotFoundException e) {
            handler.setIsNeedGDT(false);
            handler.removePlatform(AdPlatform.kGDTPlatform);
        }
    }

    /**
     * 初始化广点通SDK, 失败时移除该平台
     */
    private void initGdtManager(Context context, String platformInfo, ModuleHandler handler) {
        if (platformInfo != null) {
            try {
                GDTADManager.getInstance().initWith(context, platformInfo);
            } catch (Exception e) {
                LogUtils.w(className, "[ABSdk] GDT init exception " + e, false);
                handler.removePlatform(AdPlatform.kGDTPlatform);
            }
        }
    }
}
