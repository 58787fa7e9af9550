/*
 * Creates one DrabeNix splash into a caller-supplied container and maps its events onto
 * OnSplashListener, each tagged "DrabeNix" with an empty second argument. The latest activity and
 * SplashAd are stored in fields so that a failed load or a close can cancel the ad and clear both.
 * The callbacks read those shared fields, so they act on whichever ad the latest handle call
 * created.
 */
package com.rental.popularize.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.drabenix.ads.AdListener;
import com.drabenix.ads.SplashAd;
import com.rental.popularize.manager.listener.OnSplashListener;

/**
 * Singleton for DrabeNix splash ads. It keeps the latest activity and SplashAd so that a failure or
 * close can cancel them.
 */
public class DrabeNixSplashAdHandler {

    private final String TAG = DrabeNixSplashAdHandler.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static DrabeNixSplashAdHandler mHandler;

    private Activity activity;
    /**
     * Replaced on each handle call without cancelling the previous SplashAd.
     */
    private SplashAd splashAd;

    private DrabeNixSplashAdHandler(){
    }

    public static DrabeNixSplashAdHandler build(){
        if (mHandler == null){
            synchronized (DrabeNixSplashAdHandler.class){
                if (mHandler == null){
                    mHandler = new DrabeNixSplashAdHandler();
                }
            }
        }

        return mHandler;
    }

    public void handle(Activity activity,
                       String mPlatformId,
                       ViewGroup adsView,
                       final OnSplashListener listener){
        // Stored before the SplashAd is built, because destroySplashAd cancels with this same
        // activity.
        this.activity = activity;
        this.splashAd = new SplashAd(activity, adsView, mPlatformId,
                new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded");
                if (listener != null) { listener.onAdLoadSucceeded("DrabeNix", ""); }
            }

            @Override
            public void onAdTick(long l) { }

            // DrabeNix's shown event is reported as exposure, not as onAdShow.
            @Override
            public void onAdShown() {
                Log.d(TAG, "onAdShow");
                if (listener != null) { listener.onAdExposure("DrabeNix", ""); }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d(TAG, "onAdFailedToLoad:" + i);
                if (listener != null) { listener.onAdLoadFailed("DrabeNix", ""); }
                // The caller is told of the failure before the ad is cancelled and the fields are
                // cleared.
                destroySplashAd();
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed");
                if (listener != null) { listener.onAdDismiss("DrabeNix", ""); }
                destroySplashAd();
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
                if (listener != null) { listener.onAdClicked("DrabeNix", ""); }
            }
        }, 5000);
    }

    /**
     * After the first call splashAd is null, so a second failure or close only clears fields that
     * are already null.
     */
    private void destroySplashAd() {
        if (splashAd != null) { splashAd.cancel(activity); }
        splashAd = null;
        activity = null;
    }

}
