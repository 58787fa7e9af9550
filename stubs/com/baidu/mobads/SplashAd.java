// Stand-in for the Baidu ad SDK (not served here): loads no ad; only the members this app calls.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Starts loading when created and reports onAdFailed later on the main thread unless destroyed. */
public class SplashAd {

    private boolean destroyed;

    public SplashAd(Context context, ViewGroup container, final SplashAdListener listener, String adPlaceId, boolean canClick) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdFailed("no ad: the ad SDK is not part of this build");
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
