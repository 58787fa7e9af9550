/*
 * Result of SDK init: the manager that factories are created from, or a failure message.
 */
package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABAdManager;

public interface ABInitListener {
    void onInitSuccess(ABAdManager manager);

    void onInitFailed(String message);
}
