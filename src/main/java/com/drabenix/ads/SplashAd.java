package com.drabenix.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * A splash ad for one position, requested as soon as it is built. No ad is served here: each
 * request ends in onAdFailedToLoad(ERROR_NO_AD) on the main thread, unless cancelled first.
 */
public class SplashAd {

    public static final int ERROR_NO_AD = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAd(Activity activity, ViewGroup adContainer, String posId, final AdListener listener, long timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_NO_AD);
                }
            }
        });
    }

    /**
     * Drops any event not yet delivered.
     */
    public void cancel(Activity activity) {
        handler.removeCallbacksAndMessages(null);
    }
}
