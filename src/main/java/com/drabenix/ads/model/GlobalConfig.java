/*
 * Holds the SDK's global config as parsed from JSON by Gson. It has getters only and no setters,
 * so its fields are filled only by objectFromData.
 */
package com.drabenix.ads.model;

import com.google.gson.Gson;

/**
 * The SDK's global config as stored (JSON).
 */
public class GlobalConfig {
    private String configVersion;
    private long expireTime;
    private Configurator configurator;
    private Messenger messenger;
    private Manager manager;
    private TaskConfig taskConfig;

    /**
     * Null when the text is not a config.
     */
    public static GlobalConfig objectFromData(String str) {
        // Any parse exception, such as malformed JSON, gives null instead of being thrown, so
        // every caller must check for null.
        try {
            return new Gson().fromJson(str, GlobalConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public Configurator getConfigurator() {
        return configurator;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public Manager getManager() {
        return manager;
    }

    public TaskConfig getTaskConfig() {
        return taskConfig;
    }
}
