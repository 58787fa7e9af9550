/*
 * Process-wide holder for the global configuration, which init loads from preferences key
 * "globalConfig": the stored text is decrypted with the KeyProvider key, parsed by
 * GlobalConfig.objectFromData, and its parts are copied into fields exposed by getters. Every init
 * reports an event at the start and another for success or, through initFail, for failure. isInit
 * tells callers whether the last init succeeded, and the setters let other code replace single
 * parts afterwards.
 */
package com.drabenix.ads.model;

import android.content.Context;
import android.text.TextUtils;

import com.drabenix.ads.report.ReportEvent;
import com.drabenix.ads.report.EventReporter;
import com.drabenix.ads.core.DrabenixSdk;
import com.drabenix.ads.util.CryptoUtils;
import com.drabenix.ads.util.KeyProvider;
import com.drabenix.ads.util.PrefsUtils;

public class ResponseInfo {
    private static volatile ResponseInfo mInstance;
    /**
     * Volatile so other threads can read the flag without taking the init lock.
     */
    private volatile boolean isInit = false;
    private String configVersion;
    private Configurator configurator;
    private long expireTime;
    private Messenger messenger;
    private GlobalConfig globalConfig;
    private Manager manager;
    private TaskConfig taskConfig;
    private Context context;


    private ResponseInfo(Context context) {
        this.context = context;
    }

    /**
     * The context from the very first call is kept; contexts passed later are ignored.
     */
    public static ResponseInfo getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ResponseInfo.class) {
                if (mInstance == null)
                    mInstance = new ResponseInfo(context);

            }
        }
        return mInstance;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Synchronized so concurrent inits cannot interleave their field writes; it returns the
     * singleton so calls can be chained.
     */
    public synchronized ResponseInfo init() {
        EventReporter.getInstance(context).report(new ReportEvent(DrabenixSdk.sdkCode, "", "410.000", "", DrabenixSdk.getInstance().getAppId(), "", "", String.valueOf(System.currentTimeMillis()), ""));
        String globalSaved = (String) PrefsUtils.get(context, "globalConfig", (Object) "");
        // A missing or empty saved value counts as failure without any decryption.
        if (!TextUtils.isEmpty(globalSaved)) {
            String globalData = CryptoUtils.decrypt(KeyProvider.getKey(), globalSaved);
            // A null from decrypt, or from objectFromData below, leads to initFail, which clears
            // only the flag, so fields copied by an earlier successful init keep their values.
            if (globalData != null) {
                globalConfig = GlobalConfig.objectFromData(globalData);
                if (globalConfig != null) {
                    configVersion = globalConfig.getConfigVersion();
                    expireTime = globalConfig.getExpireTime();
                    configurator = globalConfig.getConfigurator();
                    messenger = globalConfig.getMessenger();
                    manager =globalConfig.getManager();
                    taskConfig =globalConfig.getTaskConfig();
                    // Set after every field is copied, so a thread that reads true through the
                    // volatile flag also sees those fields.
                    isInit = true;
                    EventReporter.getInstance(context).report(new ReportEvent(DrabenixSdk.sdkCode, "", "410.200", "", DrabenixSdk.getInstance().getAppId(), "", "", String.valueOf(System.currentTimeMillis()), ""));
                } else {
                    initFail();
                }
            } else {
                initFail();
            }

        } else {
            initFail();
        }


        return mInstance;
    }


    /**
     * Clears the flag and reports the failure event; no other field is touched.
     */
    private void initFail() {
        isInit = false;
        EventReporter.getInstance(context).report(new ReportEvent(DrabenixSdk.sdkCode, "", "410.500", "", DrabenixSdk.getInstance().getAppId(), "", "", String.valueOf(System.currentTimeMillis()), ""));
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public Configurator getConfigurator() {
        return configurator;
    }

    public void setConfigurator(Configurator configurator) {
        this.configurator = configurator;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public void setGlobalConfig(GlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    public Manager getManager() {
        return manager;
    }

    public void setManager(Manager manager) {
        this.manager = manager;
    }

    public TaskConfig getTaskConfig() {
        return taskConfig;
    }

    public void setTaskConfig(TaskConfig taskConfig) {
        this.taskConfig = taskConfig;
    }
}
