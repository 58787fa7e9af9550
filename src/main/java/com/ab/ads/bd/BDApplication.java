/*
 * Registers the Baidu ad platform with the module handler: init wires in the report helper, the
 * report handler and the adapter maker, then checks at runtime whether the Baidu SDK class can be
 * loaded. If it loads, Baidu is flagged as needed only for a non-empty app id, and the id is
 * handed to the SDK. If it does not load, the flag is cleared and the platform is removed from the
 * handler.
 */
package com.ab.ads.bd;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.AdPlatformModule;
import com.ab.ads.report.BDReportHandler;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.baidu.mobads.AdView;

public class BDApplication implements AdPlatformModule {

	private String    className = getClass().getName();

	@Override
	public void init(Context context, ModuleHandler moduleHandler, String appId) {
		LogUtils.e("try to init BD", false);
        BDReportManager.getInstance().setReportHelper(moduleHandler.getReportHelper());
		moduleHandler.registerReportHandler(new BDReportHandler());
        moduleHandler.registerAdapterMaker(new BDAdapterMaker());
		initBaidu(context, appId, moduleHandler);
	}

	private void initBaidu(Context context, String appId, ModuleHandler moduleHandler) {
		try {
			// Fails when the Baidu SDK is not bundled with the app
			Class.forName("com.baidu.mobads.AdView");
			if (!StringUtils.isEmpty(appId)) {
				moduleHandler.setIsNeedBD(true);
			}
			// This runs even for an empty appId, so the SDK receives whatever id was given; only
			// the needs-BD flag depends on it being non-empty.
			setAppSid(context, appId);
		} catch (ClassNotFoundException e) {
			moduleHandler.setIsNeedBD(false);
			moduleHandler.removePlatform(AdPlatform.kBDPlatform);
		}
	}

	private void setAppSid(Context context, String appId) {
		AdView.setAppSid(context, appId);
     }
	
}
