/*
 * Passes the module handler and context to the ModuleBaseManager singleton on init, so code that
 * later reaches that manager can use both.
 */
package com.ab.ads.bellalor.modulebase;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.AdPlatformModule;

public class ModuleBaseApplication implements AdPlatformModule {
    private String className = getClass().getName();

    public ModuleBaseApplication() {
    }

    @Override
    public void init(Context context, ModuleHandler moduleHandler, String appId) {
        ModuleBaseManager.getInstance().setModuleHandler(moduleHandler);
        ModuleBaseManager.getInstance().setContext(context);
    }
}
