// Stand-in for the Baidu ad SDK (not served here): loads no ad; only the members this app calls.
package com.baidu.mobads;

public interface SplashAdListener {
    void onADLoaded();

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
