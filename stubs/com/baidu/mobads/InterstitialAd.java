// Stand-in for the Baidu ad SDK (not served here): loads no ad; only the members this app calls.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Never holds an ad: loadAd reports onAdFailed later on the main thread unless destroyed first. */
public class InterstitialAd {

    private InterstitialAdListener listener;
    private boolean destroyed;

    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdFailed("no ad: the ad SDK is not part of this build");
                }
            }
        });
    }

    /** Nothing was loaded, so nothing is shown. */
    public void showAd(Activity activity) {
    }

    public void destroy() {
        destroyed = true;
    }
}
