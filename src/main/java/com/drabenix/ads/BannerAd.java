package com.drabenix.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * A banner for one position. No ad is served here: loadAd ends in onAdFailed(ERROR_NO_AD) on the
 * main thread and the container is left as it is.
 */
public class BannerAd {

    public static final int ERROR_NO_AD = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BannerAdListener listener;

    public BannerAd(Activity activity, String posId, BannerAdListener listener, long timeout) {
        this.listener = listener;
    }

    /**
     * width and height are in dp.
     */
    public void loadAd(float width, int height, ViewGroup adContainer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(ERROR_NO_AD);
                }
            }
        });
    }
}
