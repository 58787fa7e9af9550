package com.ab.ads;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;

/**
 * One ad platform's module, found by class name at SDK init and given the platform's app id.
 */
public interface AdPlatformModule {
    void init(Context context, ModuleHandler moduleHandler, String appId);
}
