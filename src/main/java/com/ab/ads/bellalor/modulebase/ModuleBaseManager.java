/*
 * A process-wide holder for the module handler and the context. Both start null and stay null
 * until their setters are called, and each setter overwrites the previous value.
 */
package com.ab.ads.bellalor.modulebase;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;

/**
 * Keeps the host handler and context handed to the base module at SDK init.
 */
public class ModuleBaseManager {

    private static final ModuleBaseManager INSTANCE = new ModuleBaseManager();
    private ModuleHandler moduleHandler;
    private Context context;

    public static ModuleBaseManager getInstance() {
        return INSTANCE;
    }

    public ModuleHandler getModuleHandler() {
        return moduleHandler;
    }

    public void setModuleHandler(ModuleHandler moduleHandler) {
        this.moduleHandler = moduleHandler;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
