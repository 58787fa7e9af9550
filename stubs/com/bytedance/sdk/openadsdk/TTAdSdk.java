// Stand-in for the Pangle (TT) ad SDK (not served here): loads no ad; only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager() {
    };

    /** Nothing to set up: no ad is ever fetched. Returns null only without a config. */
    public static TTAdManager init(Context context, TTAdConfig config) {
        return config == null ? null : MANAGER;
    }
}
