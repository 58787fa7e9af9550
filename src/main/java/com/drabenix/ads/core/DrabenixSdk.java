package com.drabenix.ads.core;

import android.content.Context;

import com.drabenix.ads.model.ResponseInfo;

/**
 * Process-wide entry of the SDK: keeps the app id (and optional domain) and restores the saved
 * global config on init.
 */
public class DrabenixSdk {

    /** Sent with every report event to name this SDK. */
    public static final String sdkCode = "DrabeNix";

    private static volatile DrabenixSdk mInstance;

    private String appId;
    private String domain;

    private DrabenixSdk() {
    }

    public static DrabenixSdk getInstance() {
        if (mInstance == null) {
            synchronized (DrabenixSdk.class) {
                if (mInstance == null) {
                    mInstance = new DrabenixSdk();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sets the domain the SDK talks to; init must follow.
     */
    public DrabenixSdk withDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        ResponseInfo.getInstance(context.getApplicationContext()).init();
    }

    public String getAppId() {
        return appId;
    }
}
